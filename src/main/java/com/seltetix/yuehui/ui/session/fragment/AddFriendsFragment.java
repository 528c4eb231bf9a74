/*
 * Screen for finding people to follow: a search box checks a typed key through the presenter, and
 * a refreshable list shows recommended friends. initView wires the search stream, the adapter and
 * the pull-refresh listener, and initEventAndData starts an automatic refresh that asks the
 * presenter for recommendations. Results come back through showList and searchResult. The rows
 * live in mData, a single list shared by the adapter and the click handlers. Following someone
 * from a row reloads the recommendations once the presenter reports success.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import butterknife.BindView;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.contract.RelationSearchContract;
import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.presenter.FriendPresenter;
import com.seltetix.yuehui.ui.session.adapter.RelationAdapter;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsFragment extends BaseFragment<FriendPresenter> implements RelationSearchContract.View2 {
    @BindView(R.id.search_friend)
    SearchView mSearchView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private List<FriendBean> mData;
    private RelationAdapter mAdapter;

    @Override
    public void showList(List<FriendBean> data) {
        // The list is cleared and refilled in place because the adapter holds this same list
        // instance; assigning a new list to mData would leave the adapter showing the old rows.
        mData.clear();
        mData.addAll(data);

        // Load-more stays on only when a full page of 20 came back; for example 20 rows enables it
        // and 13 rows disables it.
        mRefreshLayout.setEnableAutoLoadMore(data.size() == 20);
        mRefreshLayout.setEnableLoadMore(data.size() == 20);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchResult(String result) {
        // The presenter passes "1" when the searched user exists. The detail screen then opens
        // with the current trimmed query as its key; any other value shows a "user not found"
        // toast.
        if (TextUtils.equals(result, "1")) {
            String key = mSearchView.getQuery().toString().trim();
            UserDetailActivity.start(mContext, key, null);
        } else {
            ToastUtils.show("没有找到该用户");
        }
    }


    @Override
    public void followSuccess() {
        mPresenter.loadRecommendFriends();
    }


    public static AddFriendsFragment newInstance() {
        Bundle args = new Bundle();

        AddFriendsFragment fragment = new AddFriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_add_friend;
    }

    @Override
    protected void initEventAndData() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initView() {
        // skipInitialValue drops the value emitted at subscription time. A trimmed query reaches
        // the presenter only when it has more than 4 characters, so "abcd" sends nothing and
        // "abcde" triggers checkUserExist.
        RxSearchView.queryTextChanges(mSearchView).skipInitialValue()
                .map(charSequence -> charSequence.toString().trim())
                .filter(find -> !TextUtils.isEmpty(find) && find.length() > 4)
                .subscribe(key -> mPresenter.checkUserExist(key));

        mData = new ArrayList<>();
        // The fragment registers itself as the adapter's listener, so row taps arrive in
        // onItemClick and button taps in onButtonClick.
        mAdapter = new RelationAdapter(mData).setType("2").setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);


        // A pull refresh reloads recommendations and closes the indicator after 300 ms, whether or
        // not the result has arrived by then.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.loadRecommendFriends();
            mRefreshLayout.finishRefresh(300);
        });
        mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onButtonClick(int position) {
        // The button follows the user in that row. Success returns through followSuccess, which
        // reloads the list.
        mPresenter.followUser(mData.get(position).getUserId());
    }
}
