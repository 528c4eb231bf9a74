/*
 * Shows a call record in a chat row: inflateContentView looks up the single label once, and
 * bindContentView rewrites it for each message from the attachment's state and duration. Missed
 * and rejected calls are worded by whether this side received the message.
 */
package com.seltetix.yuehui.ui.session.viewholder;

import android.widget.TextView;

import com.seltetix.yuehui.R;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;

import java.util.Locale;

/**
 * 聊天列表中的视频通话记录：接通的显示时长，否则显示取消/未接/拒绝。
 */
public class MsgViewHolderAVChat extends MsgViewHolderBase {

    private TextView statusLabel;

    public MsgViewHolderAVChat(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_msg_avchat;
    }

    @Override
    protected void inflateContentView() {
        statusLabel = findViewById(R.id.tv_msg_avchat_text);
    }

    @Override
    protected void bindContentView() {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        // 通话记录由主叫发出：主叫看到的是发出的消息，被叫看到的是收到的消息
        switch (attachment.getState()) {
            case Success:
                int duration = attachment.getDuration();
                // Minutes and seconds come from integer division and remainder, so 125 shows
                // "02:05"; minutes are not capped at 59, so 3725 shows "62:05".
                statusLabel.setText(String.format(Locale.getDefault(), "通话时长 %02d:%02d", duration / 60, duration % 60));
                break;
            case Missed:
                statusLabel.setText(isReceivedMessage() ? "未接听" : "已取消");
                break;
            case Rejected:
                statusLabel.setText(isReceivedMessage() ? "已拒绝" : "对方已拒绝");
                break;
        }
    }
}
