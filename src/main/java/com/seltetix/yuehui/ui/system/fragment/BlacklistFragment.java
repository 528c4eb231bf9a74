/*
 * Shows the user's blacklist in a pull-to-refresh list that pages, and lets each row be removed.
 * Refresh and load-more both call the presenter. showFriendList then either replaces or appends
 * rows in the friends list, which the adapter also reads. A delete from the adapter sends the row
 * index to the presenter, and onBlacklistRemoved uses that same index to drop the row.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.rv.ListDividerDecoration;
import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.presenter.BlacklistPresenter;
import com.seltetix.yuehui.contract.FriendContract;
import com.seltetix.yuehui.ui.system.adapter.BlacklistAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BlacklistFragment extends BaseFragment<BlacklistPresenter> implements FriendContract.View2,
        BlacklistAdapter.OnDeleteListener {
    private BlacklistAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Shared with the adapter, so it is changed in place and never reassigned.
     */
    private List<FriendBean> friends;
    /**
     * Set when a refresh is requested, so its reply replaces the rows even after the refresh animation has ended.
     */
    private boolean mRefreshPending;

    public static BlacklistFragment newInstance() {
        BlacklistFragment fragment = new BlacklistFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void showFriendList(List<FriendBean> users) {
        // A full page of 20 means more rows may follow. For example, a reply of 20 rows keeps
        // load-more on, and a reply of 13 turns it off.
        mRefreshLayout.setEnableLoadMore(users.size() == 20);
        // Either flag marks a refresh reply, so the old rows are cleared before adding. Otherwise
        // the page is appended to the rows already shown.
        if (mRefreshPending || mRefreshLayout.isRefreshing()) {
            mRefreshPending = false;
            mRefreshLayout.finishRefresh();
            friends.clear();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        friends.addAll(users);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBlacklistRemoved(int position) {
        // position is used as a row index. Outside 0..size-1, remove throws
        // IndexOutOfBoundsException.
        friends.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onDelete(int pos) {
        // pos must be a valid row index. It is sent along so the presenter's reply can remove that
        // same row.
        mPresenter.removeFromBlacklist(pos, friends.get(pos).getUserId());
    }

    @Override
    protected void initView() {
        // Created before the adapter, which is given this same list instance.
        friends = new ArrayList<>(10);
        adapter = new BlacklistAdapter(mContext, friends, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(mContext, LinearLayoutManager.VERTICAL).setDividerHeight(16));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPageBg));
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPageBg));
        mRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshPending = false;
                // The load animation is stopped after 1000 ms whether or not the reply has come.
                // Clearing mRefreshPending first makes that reply append.
                mRefreshLayout.finishLoadMore(1000);
                mPresenter.loadBlackList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshPending = true;
                // Setting mRefreshPending before the request lets the reply clear the list even
                // after this 1000 ms animation has ended.
                mRefreshLayout.finishRefresh(1000);
                mPresenter.refreshBlackList();
            }
        });
    }

    @Override
    protected void initEventAndData() {
        // Starts a refresh as soon as the screen opens, which loads the first page through
        // onRefresh.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.base_swipe_recycler_view;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }
}
