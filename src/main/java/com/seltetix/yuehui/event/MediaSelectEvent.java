package com.seltetix.yuehui.event;

/**
 * Posted when a media file has been picked; carries the file path.
 */
public class MediaSelectEvent {

    private String path;

    public MediaSelectEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
