package com.seltetix.yuehui.model.bean.system;

/**
 * A profile background image, built on the client from one bgPhoto url (Room table backgrounds).
 */
public class BackgroundBean {
    private String url;

    public BackgroundBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
