// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase): base
// of an item view of the chat list, for a kind of attachment (NimUIKit.registerMsgItemViewHolder).
// A subclass has a public (MsgAdapter) constructor, names its layout, finds its views once and
// fills them for each message; MsgAdapter places the row left (received) or right (sent).
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final MsgAdapter adapter;
    protected Context context;
    /** The content view inflated from getContentResId(). */
    protected View view;
    /** The message being shown. */
    protected IMMessage message;

    public MsgViewHolderBase(MsgAdapter adapter) {
        this.adapter = adapter;
    }

    /** Layout of the content. */
    protected abstract int getContentResId();

    /** Finds the content's views, once per row. */
    protected abstract void inflateContentView();

    /** Shows {@link #message}. */
    protected abstract void bindContentView();

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public MsgAdapter getMsgAdapter() {
        return adapter;
    }

    /** Called by MsgAdapter when it makes the row: inflates the content into parent. */
    public final View createView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
        inflateContentView();
        return view;
    }

    /** Called by MsgAdapter for each message the row shows. */
    public final void bind(IMMessage msg) {
        message = msg;
        bindContentView();
    }
}
