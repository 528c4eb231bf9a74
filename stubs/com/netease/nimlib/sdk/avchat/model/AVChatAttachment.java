// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model.AVChatAttachment):
// the call record the hub stores in both parties' history when a call ends.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AVChatAttachment implements MsgAttachment {
    private final AVChatType type;
    private final AVChatRecordState state;
    private final int duration;

    public AVChatAttachment(AVChatType type, AVChatRecordState state, int duration) {
        this.type = type;
        this.state = state;
        this.duration = duration;
    }

    /** Rebuilds a record from {@link #toJson}. */
    public AVChatAttachment(String json) {
        try {
            JSONObject o = new JSONObject(json);
            type = AVChatType.valueOf(o.getString("type"));
            state = AVChatRecordState.valueOf(o.getString("state"));
            duration = o.getInt("duration");
        } catch (JSONException e) {
            throw new IllegalArgumentException(json, e);
        }
    }

    public AVChatType getType() {
        return type;
    }

    public AVChatRecordState getState() {
        return state;
    }

    /** Connected time in seconds. */
    public int getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("type", type.name()).put("state", state.name())
                    .put("duration", duration).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
