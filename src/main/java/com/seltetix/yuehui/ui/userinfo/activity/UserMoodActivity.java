/*
 * Lists the moods posted by the user in the "userId" extra, with pull-to-refresh and paged
 * load-more through MoodListPresenter. The title depends on whether that id is the signed-in
 * user's. Like and gift actions update the shared moods list in place. A like goes to the
 * presenter, which reports back through onLikeToggled. A gift opens AddGiftActivity with request
 * code 120, and an OK result raises that row's gift count by one. Each resume starts a fresh
 * refresh.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rv.GridSpacingItemDecoration;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.contract.MoodListContract;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.MoodListPresenter;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.main.adapter.MoodAdapter;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UserMoodActivity extends BaseActivity<MoodListPresenter> implements MoodListContract.View2 {

    @BindView(R.id.toolbar_user_mood) CenterTitleToolbar mToolbar;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;

    private List<MoodBean> moods;
    private MoodAdapter adapter;
    /**
     * Holds the row a gift was started from, because the result arrives later in onActivityResult
     * with no position of its own.
     */
    private int pendingGiftPosition;

    public static void start(Context context, String userId) {
        context.startActivity(new Intent(context, UserMoodActivity.class)
                .putExtra("userId", userId));
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Compares the extra with the signed-in user's id to choose between the two titles; a
        // missing extra counts as unequal unless the stored id is also null.
        mToolbar.setTitle(TextUtils.equals(getIntent().getStringExtra("userId"), UserPreferences.getUserId()) ? "我的动态" : "Ta的动态");
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
        moods = new ArrayList<>();
        adapter = new MoodAdapter(moods).setListener(new MoodAdapter.MoodActionListener() {
            @Override
            public void onLiked(int position) {
                // The position is passed along so the presenter can report which row to update
                // through onLikeToggled.
                mPresenter.likeMood(position, moods.get(position).getId());
            }

            @Override
            public void onGifted(int position) {
                pendingGiftPosition = position;
                // 120 is the request code that onActivityResult checks before counting the gift.
                AddGiftActivity.startForSend(mContext, 1, moods.get(position).getId(), 120);
            }

            @Override
            public void onDenied() {
                startLogin();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, DisplayUtils.dpToPx(4.0F), true));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Both paging calls read userId from the intent each time, so they always query
                // the same user as the title.
                mPresenter.loadMoods(getIntent().getStringExtra("userId"));
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.refreshMoods(getIntent().getStringExtra("userId"));
            }
        });
    }

    private void onNavigationClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads the list from the start, firing onRefresh and
        // replacing the shown moods.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 120) {
                // The gift count is kept as a decimal string, so it is parsed, incremented and
                // stored back; for example "4" becomes "5" and only that row is redrawn.
                int cur = Integer.valueOf(moods.get(pendingGiftPosition).getGiftNum());
                moods.get(pendingGiftPosition).setGiftNum(String.valueOf(cur + 1));
                adapter.notifyItemChanged(pendingGiftPosition, cur);
            }
        }
    }

    @Override
    public void onLikeToggled(int position) {
        // Status "0" means not yet liked: for example, count "5" with status "0" becomes "6" with
        // status "1", and toggling again gives back "5" with "0".
        int cur = Integer.valueOf(moods.get(position).getLikeNum());
        if ("0".equals(moods.get(position).getLikeStatus())) {
            cur++;
            moods.get(position).setLikeStatus("1");
        } else {
            cur--;
            moods.get(position).setLikeStatus("0");
        }
        moods.get(position).setLikeNum(String.valueOf(cur));
        adapter.notifyItemChanged(position, 1);
    }

    @Override
    public void showMoods(List<MoodBean> moods) {
        // A refresh reply replaces the list, while a load-more reply is appended after the current
        // items.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
            this.moods.clear();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
        // Load-more stays on only after a full page of 20 arrives; a reply of, say, 13 items turns
        // it off.
        mRefreshLayout.setEnableLoadMore(moods.size() == 20);
        this.moods.addAll(moods);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_user_mood;
    }
}
