// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.attachment.AudioAttachment): the
// recording of a voice message and its length.
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(String path, long duration) {
        super(path);
        this.duration = duration;
    }

    /** Length in milliseconds. */
    public long getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new org.json.JSONObject(super.toJson(send)).put("dur", duration).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
