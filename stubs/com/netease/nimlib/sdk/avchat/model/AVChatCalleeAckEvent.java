// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent):
// the callee's answer (agree, reject, busy) to this device's call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    private final AVChatEventType event;

    public AVChatCalleeAckEvent(long chatId, String account, AVChatEventType event) {
        super(chatId, account);
        this.event = event;
    }

    public AVChatEventType getEvent() {
        return event;
    }
}
