// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.attachment.MsgAttachment): what a
// non-text message carries, sent as JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
