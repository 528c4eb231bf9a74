/*
 * Carries an error code and an error message, both kept as strings.
 */
package com.seltetix.yuehui.model.bean;

public class WXBean {

    private String errcode;
    private String errmsg;

}
