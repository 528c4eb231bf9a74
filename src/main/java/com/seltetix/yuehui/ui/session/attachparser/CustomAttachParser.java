/*
 * Converts custom attachment JSON into attachment objects and back to text: parse chooses the
 * subclass and fills it, and packData serializes what the subclasses build.
 */
package com.seltetix.yuehui.ui.session.attachparser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltetix.yuehui.ui.session.attachment.CustomMsgAttachment;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.seltetix.yuehui.ui.session.attachment.SystemMsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        // A payload with a msgType is a system notice; every other one is parsed as a gift.
        JSONObject data = JSON.parseObject(json);
        // A null parse result skips the containsKey check and yields a GiftMsgAttachment whose
        // fields stay at their defaults, since fromJson ignores null.
        CustomMsgAttachment attachment = data != null && data.containsKey("msgType")
                ? new SystemMsgAttachment() : new GiftMsgAttachment();
        attachment.fromJson(data);
        return attachment;
    }

    public static String packData(JSONObject data) {
        return data.toJSONString();
    }
}
