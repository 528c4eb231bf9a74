/*
 * Holds the parts of a message list view: a context, a root view, a RecyclerView, a MsgAdapter and
 * a remote flag. The constructor stores all of them as given and does no other setup. The message
 * list field is not set by the constructor.
 */
package com.seltetix.yuehui.ui.session.module;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MessagePanel {
    private Context mContext;
    private View rootView;
    private RecyclerView mRecyclerView;

    private MsgAdapter mAdapter;
    private List<IMMessage> messages;

    private boolean remote;


    public MessagePanel(Context mContext, View rootView, RecyclerView mRecyclerView,
                        MsgAdapter adapter, boolean remote) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.mRecyclerView = mRecyclerView;
        this.mAdapter = adapter;
        this.remote = remote;
    }


    /**
     * Gives the RecyclerView a vertical, non-reversed LinearLayoutManager; the constructor does
     * not call this method.
     */
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
    }
}
