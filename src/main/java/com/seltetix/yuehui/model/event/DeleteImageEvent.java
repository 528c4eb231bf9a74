/*
 * Holds one image URL, set at construction and only read afterwards.
 */
package com.seltetix.yuehui.model.event;

public class DeleteImageEvent {

    private String url;

    public DeleteImageEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
