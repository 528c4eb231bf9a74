/*
 * Holds one url string, readable through getUrl.
 */
package com.seltetix.yuehui.model.bean.system;

public class UrlBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
