/*
 * Shows a list of FriendBean users whose rows each have a follow or unfollow button, filled
 * through RelationFollowPresenter. newInstance stores an argument from which initView derives a
 * mode string: "2" when the argument equals TYPE_FANS, and "1" otherwise. The adapter, the button
 * handler and both presenter list calls all receive that mode. A pull to refresh clears mData and
 * calls resetFollowList, while load more calls loadFollowList. Results come back through showList,
 * which appends to mData.
 */
package com.seltetix.yuehui.ui.session.fragment.child;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.presenter.RelationFollowPresenter;
import com.seltetix.yuehui.contract.RelationFollowContract;
import com.seltetix.yuehui.ui.session.adapter.RelationAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FriendsCommonFragment extends BaseFragment<RelationFollowPresenter>
        implements RelationFollowContract.View2 {
    private static final String KEY = "type";
    public static final String TYPE_FANS = "粉丝";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private RelationAdapter mAdapter;
    private List<FriendBean> mData;

    private String type;

    /**
     * Stores the given type under KEY in the arguments, where initView reads it; passing TYPE_FANS
     * yields mode "2".
     */
    public static FriendsCommonFragment newInstance(String type) {
        FriendsCommonFragment fragment = new FriendsCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void followSuccess() {
        ToastUtils.show("关注成功");
        // Runs the same refresh path as a pull, so every row's button is rebuilt from a freshly
        // loaded list after the change.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void unFollowSuccess() {
        ToastUtils.show("已取消关注");
        mRefreshLayout.autoRefresh();
    }

    /**
     * In mode "1" the button unfollows, and in any other mode it follows. For example,
     * newInstance(TYPE_FANS) gives "2", so a click calls follow with that row's user id. A null
     * type, left when there are no arguments, also takes the follow branch.
     */
    @Override
    public void onButtonClick(int position) {
        if (TextUtils.equals("1", type)) {
            mPresenter.unFollow(mData.get(position).getUserId());
        } else {
            mPresenter.follow(mData.get(position).getUserId());
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void showList(List<FriendBean> bannerList) {
        // Appends without clearing, so load more adds rows after the existing ones, and only
        // onRefresh empties the list first.
        mData.addAll(bannerList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.base_swipe_recycler_view;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initView() {
        // The mode must be set before the adapter is built, because setType receives it on the
        // next lines.
        if (getArguments() != null)
            type = TYPE_FANS.equals(getArguments().getString(KEY)) ? "2" : "1";

        mData = new ArrayList<>();
        mAdapter = new RelationAdapter(mData).setType(type).setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator on a 1000 ms timer, whether or not showList has
                // been called by then.
                mRefreshLayout.finishRefresh(1000);
                // Clearing and notifying before resetFollowList keeps old rows from showing beside
                // the reloaded ones.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                ((RelationFollowPresenter) mPresenter).resetFollowList(type);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more likewise closes after 1000 ms, independent of when new rows arrive.
                mRefreshLayout.finishLoadMore(1000);
                ((RelationFollowPresenter) mPresenter).loadFollowList(type);
            }
        });
    }
}
