package com.seltetix.yuehui.ui.session.attachparser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltetix.yuehui.ui.session.attachment.CustomMsgAttachment;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        // Every payload is parsed as a GiftMsgAttachment, whatever fields it carries.
        CustomMsgAttachment attachment = new GiftMsgAttachment();
        attachment.fromJson(JSON.parseObject(json));
        return attachment;
    }

    /**
     * Shared by all CustomMsgAttachment subclasses to turn their packed object into message text.
     */
    public static String packData(JSONObject data) {
        return data.toJSONString();
    }
}
