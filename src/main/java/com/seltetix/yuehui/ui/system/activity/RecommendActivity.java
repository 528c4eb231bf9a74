/*
 * Lists recommended users from the presenter and follows all of them with one button. The follow
 * button stays disabled until showFriends delivers a non-empty list. followAll sends every listed
 * id in one call and at once marks the button as done, and showError puts the button back.
 */
package com.seltetix.yuehui.ui.system.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.contract.FriendListContract;
import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.presenter.RecommendPresenter;
import com.seltetix.yuehui.ui.session.adapter.FriendsAdapter;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户: the recommended users, followed all at once.
 */
public class RecommendActivity extends BaseActivity<RecommendPresenter> implements FriendListContract.View {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.follow)
    TextView follow;

    /**
     * Handed to the adapter when it is built; showFriends refills this same instance rather than
     * assigning a new list.
     */
    private List<FriendBean> friends = new ArrayList<>();
    private FriendsAdapter adapter;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle("推荐用户");
        toolbar.setNavigationOnClickListener(v -> finish());

        adapter = new FriendsAdapter(mContext, friends);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        follow.setEnabled(false);
        RxView.clicks(follow).subscribe(o -> followAll());

        // The list loads once, when the page is set up.
        mPresenter.loadRecommendList();
    }

    @Override
    public void showFriends(List<FriendBean> list) {
        friends.clear();
        friends.addAll(list);
        adapter.notifyDataSetChanged();
        // An empty result leaves the button disabled, so there is nothing to follow.
        follow.setEnabled(!friends.isEmpty());
    }

    /**
     * One request for every listed user, their ids joined by commas.
     */
    private void followAll() {
        List<String> ids = new ArrayList<>();
        for (FriendBean friend : friends) {
            ids.add(friend.getUserId());
        }
        // Users with ids "12" and "34" give "12,34", in list order.
        mPresenter.loadFollows(TextUtils.join(",", ids));
        // Disabled and relabelled at once, without waiting for a reply.
        follow.setEnabled(false);
        follow.setText("已关注");
    }

    /**
     * The presenter reports only failures, so a failed follow gives the button back.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        follow.setText("一键关注");
        // Re-enabled only if there is still someone to follow.
        follow.setEnabled(!friends.isEmpty());
    }
}
