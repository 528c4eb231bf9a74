package com.seltetix.yuehui.model.bean.system;

/**
 * The app version part of the server data. The client reads none of its fields.
 */
public class AppVersionBean {
}
