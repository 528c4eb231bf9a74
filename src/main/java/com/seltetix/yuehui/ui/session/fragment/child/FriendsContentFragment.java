/*
 * Shows the friend list sorted by nickname letter, with section titles drawn by item decorations
 * and a SideBar for jumping to a letter. initEventAndData asks RelationFollowPresenter for the
 * list. showList then merges the result into mData, sorts it in place and derives the tags. It
 * then replaces both decorations, refreshes the adapter and rebuilds the SideBar. A row click
 * opens ChatActivity with that friend's IM id.
 */
package com.seltetix.yuehui.ui.session.fragment.child;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.rv.DecorationBuilder;
import com.seltetix.yuehui.common.rv.LetterDecoration;
import com.seltetix.yuehui.common.util.LetterSorter;
import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.presenter.RelationFollowPresenter;
import com.seltetix.yuehui.contract.RelationFollowContract;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.session.adapter.FriendsAdapter;
import com.seltetix.yuehui.widget.SideBar;
import com.seltetix.yuehui.widget.TouchListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FriendsContentFragment extends BaseFragment<RelationFollowPresenter>
        implements RelationFollowContract.View2 {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.side_bar)
    SideBar mSideBar;

    private FriendsAdapter mAdapter;
    private List<FriendBean> mData;
    private RecyclerView.ItemDecoration mTitleDecoration;
    private RecyclerView.ItemDecoration mLetterDecoration;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Stores tab in the arguments under the "type" key.
     */
    public static FriendsContentFragment newInstance(String tab) {
        FriendsContentFragment fragment = new FriendsContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void followSuccess() {

    }

    @Override
    public void unFollowSuccess() {

    }

    @Override
    public void onButtonClick(int position) {

    }

    @Override
    public void onItemClick(int position) {
        // position indexes mData in the order left by the last sort in showList, which is the same
        // list the adapter draws.
        ChatActivity.start(mContext, mData.get(position).getImId(), null, null);
    }

    @Override
    public void showList(List<FriendBean> bannerList) {
        // An empty result returns before any refresh or load more state is touched, so mData keeps
        // its current rows.
        if (bannerList.isEmpty()) {
            return;
        }

        // Only an active refresh replaces the list; otherwise new items are added to the current
        // rows.
        if (mRefreshLayout.isRefreshing()) {
            mData.clear();
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }

        mData.addAll(bannerList);

        // LetterSorter orders items by the string returned from sortField, here the nickname.
        LetterSorter<FriendBean> sorter = new LetterSorter<FriendBean>() {
            @Override
            public String sortField(FriendBean bean) {
                return bean.getNickname();
            }
        };
        sorter.sortByLetter(mData);
        // Tags are taken after sorting, so the decorations and SideBar follow the same order as
        // the adapter.
        List<String> items = sorter.getTags(mData);

        // addItemDecoration adds one more decoration on every call, so the previous pair is
        // removed first. Without this, each showList would stack another set of titles and
        // letters.
        if (mTitleDecoration != null) {
            mRecyclerView.removeItemDecoration(mTitleDecoration);
        }
        if (mLetterDecoration != null) {
            mRecyclerView.removeItemDecoration(mLetterDecoration);
        }
        mTitleDecoration = new DecorationBuilder()
                .setTags(items)
                .setTitleHeight(20)
                .setTextColor(ContextCompat.getColor(mContext, R.color.text333))
                .setTextSize(12)
                .setTextPadding(16);
        mRecyclerView.addItemDecoration(mTitleDecoration);

        mLetterDecoration = new LetterDecoration().setTags(items);
        mRecyclerView.addItemDecoration(mLetterDecoration);

        mAdapter.notifyDataSetChanged();

        mSideBar.setLetters(items, new TouchListener() {
            @Override
            public void onTouch(String letter, int position) {
                // A position of -1 skips scrolling, so that value never reaches scrollToPosition.
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                }
            }

            @Override
            public void onTouchEnd() {

            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_friends_content;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // Loads the friend list; it arrives through showList.
        mPresenter.loadFriendList();
    }

    @Override
    protected void initView() {
        // mData is created once here and afterwards only cleared or appended, so the adapter and
        // showList keep sharing this one list.
        mData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        mAdapter = new FriendsAdapter(mContext, mData).setListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }
}
