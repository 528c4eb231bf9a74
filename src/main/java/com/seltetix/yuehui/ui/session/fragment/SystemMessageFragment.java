/*
 * Shows messages of the "sys_101" P2P session and loads them through pull-to-refresh.
 * initEventAndData builds the list and adapter and installs the refresh listener. It then calls
 * autoRefresh, so the first page loads as soon as the screen opens. Each refresh queries older
 * messages, anchored at the message held at index 0, or at an empty message stamped with the
 * current time when nothing is loaded yet. Results go in at the top of the list.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.ui.session.adapter.SystemMessageAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends BaseSimpleFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    List<IMMessage> mList;
    SystemMessageAdapter mAdapter;

    public static SystemMessageFragment newInstance() {
        Bundle bundle = new Bundle();
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.base_swipe_recycler_view;
    }

    @Override
    protected void initEventAndData() {
        mList = new ArrayList<>();
        mAdapter = new SystemMessageAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The refresh indicator is closed after 300 ms whether or not the query has finished.
            refreshLayout.finishRefresh(300);
            // With an empty list there is no message to anchor on, so an empty "sys_101" message
            // at the current time serves as the starting point.
            IMMessage imMessage = mList.isEmpty() ? MessageBuilder.createEmptyMessage("sys_101", SessionTypeEnum.P2P, System.currentTimeMillis()) : mList.get(0);
            // The first load asks for 3 messages and each later refresh asks for 20.
            NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, QueryDirectionEnum.QUERY_OLD, mList.isEmpty() ? 3 : 20, true)
                    .setCallback(new RequestCallback<List<IMMessage>>() {
                        @Override
                        public void onSuccess(List<IMMessage> messages) {
                            // Results are put in front of the held messages, and only that range
                            // is notified; an empty result inserts nothing.
                            mList.addAll(0, messages);
                            mAdapter.notifyItemRangeInserted(0, messages.size());
                        }
                        @Override
                        public void onFailed(int i) {
                            // On failure or exception the list stays as it was, and the next pull
                            // retries from the same anchor.
                            ToastUtils.show("加载系统消息失败");
                        }
                        @Override
                        public void onException(Throwable throwable) {
                            ToastUtils.show("加载系统消息失败");
                        }
                    });
        });
        mRefreshLayout.autoRefresh();
    }
}
