// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.model.CustomNotification): a push
// that is no message (not stored); the app's server sends JSON content.
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private final String content;

    public CustomNotification(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
