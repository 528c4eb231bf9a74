// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.constant.MsgTypeEnum): message kinds
// and the short tip shown for each in conversation lists.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text(""), image("图片"), audio("语音"), avchat("音视频通话"), custom("自定义消息");

    private final String sendMessageTip;

    MsgTypeEnum(String sendMessageTip) {
        this.sendMessageTip = sendMessageTip;
    }

    public String getSendMessageTip() {
        return sendMessageTip;
    }
}
