// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.constant.AVChatRecordState):
// how a call ended, kept in its call record message.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    /** Connected, then hung up. */
    Success,
    /** The caller hung up before an answer. */
    Missed,
    /** The callee refused. */
    Rejected
}
