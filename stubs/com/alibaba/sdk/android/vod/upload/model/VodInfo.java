// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload.model): what the app
// tells about a video it uploads.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {

    private String title;
    private String desc;
    private String coverUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** The cover image's URL, as the app set it; null when it set none. */
    public String getCoverUrl() {
        return coverUrl;
    }
}
