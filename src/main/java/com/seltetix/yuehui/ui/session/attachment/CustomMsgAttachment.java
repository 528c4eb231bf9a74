/*
 * Base for custom chat attachments: toJson asks the subclass for a JSONObject through packData and
 * hands it to CustomAttachParser.packData, while fromJson passes a parsed object to parseData.
 */
package com.seltetix.yuehui.ui.session.attachment;

import com.alibaba.fastjson.JSONObject;
import com.seltetix.yuehui.ui.session.attachparser.CustomAttachParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomMsgAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        // The send flag is ignored, so the same text is produced whatever its value.
        return CustomAttachParser.packData(packData());
    }

    public void fromJson(JSONObject data) {
        // A null object leaves every subclass field at its default.
        if (data != null) {
            parseData(data);
        }
    }

    // 子类覆写该方法，用于之后发自定义消息附件的实现的解析
    protected abstract JSONObject packData();

    // 子类覆写该方法，用于之后自定义的消息附件的解析
    protected abstract void parseData(JSONObject data);
}
