// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.attachment.FileAttachment): a
// message's file; in the one-process hub both sides read the sender's file path.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    private final String path;

    public FileAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
