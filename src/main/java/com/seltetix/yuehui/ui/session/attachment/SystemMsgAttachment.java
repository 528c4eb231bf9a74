/*
 * System notice attachment holding six string fields that are read from and written to JSON under
 * keys of the same names. Unlike GiftMsgAttachment, its type is a string and is written only when
 * non-empty. There are no setters, so within this class the fields are set only by parseData.
 */
package com.seltetix.yuehui.ui.session.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class SystemMsgAttachment extends CustomMsgAttachment {
    private String inviteIndentId;
    private String inviteIndentType;
    /**
     * A msgType key in incoming JSON is what makes CustomAttachParser pick this class; since
     * packData omits it when empty, such an object would parse back as a gift.
     */
    private String msgType;
    private String type;
    private String userId;
    private String userHead;

    @Override
    protected void parseData(JSONObject data) {
        // A missing key gives null; fastjson's getString returns a non-string value in its string
        // form.
        inviteIndentId = data.getString("inviteIndentId");
        inviteIndentType = data.getString("inviteIndentType");
        msgType = data.getString("msgType");
        type = data.getString("type");
        userId = data.getString("userId");
        userHead = data.getString("userHead");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Each null or empty field is omitted, so an object with nothing set packs to {}.
        if (!TextUtils.isEmpty(inviteIndentId)) {
            data.put("inviteIndentId", inviteIndentId);
        }
        if (!TextUtils.isEmpty(inviteIndentType)) {
            data.put("inviteIndentType", inviteIndentType);
        }
        if (!TextUtils.isEmpty(msgType)) {
            data.put("msgType", msgType);
        }
        if (!TextUtils.isEmpty(type)) {
            data.put("type", type);
        }
        if (!TextUtils.isEmpty(userId)) {
            data.put("userId", userId);
        }
        if (!TextUtils.isEmpty(userHead)) {
            data.put("userHead", userHead);
        }
        return data;
    }

    public String getInviteIndentId() {
        return inviteIndentId;
    }

    public String getInviteIndentType() {
        return inviteIndentType;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserHead() {
        return userHead;
    }

    @Override
    public String toString() {
        return "SystemMsgAttachment{" +
                "inviteIndentId='" + inviteIndentId + '\'' +
                ", inviteIndentType='" + inviteIndentType + '\'' +
                ", msgType='" + msgType + '\'' +
                ", type='" + type + '\'' +
                ", userId='" + userId + '\'' +
                ", userHead='" + userHead + '\'' +
                '}';
    }
}
