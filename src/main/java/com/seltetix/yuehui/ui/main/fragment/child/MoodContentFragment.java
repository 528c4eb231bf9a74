/*
 * Shows a pull-to-refresh feed of MoodBean posts, where the fragment argument "type" chooses the
 * moodType, location and sortOrder filters sent to MoodFeedPresenter. initView builds the list,
 * adapter and callbacks. A refresh clears the list and resets the presenter, load-more requests
 * the next batch, and each batch comes back through showMyMoods. Like and gift taps record the row
 * in position. The presenter reply (onLikeToggled) or the gift screen result (onActivityResult)
 * then updates that row's counts locally. The feed also reloads on a "location" preference change
 * and on each LoginEvent from RxBus.
 */
package com.seltetix.yuehui.ui.main.fragment.child;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.rv.GridSpacingItemDecoration;
import com.seltetix.yuehui.common.rx.RxBus;
import com.seltetix.yuehui.common.util.CityNames;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.model.event.LoginEvent;
import com.seltetix.yuehui.presenter.MoodFeedPresenter;
import com.seltetix.yuehui.contract.MyMoodContract;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.main.adapter.MoodAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class MoodContentFragment extends BaseFragment<MoodFeedPresenter> implements MyMoodContract.View2{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private List<MoodBean> moodList;
    private MoodAdapter adapter;
    /**
     * Index of the row last liked or gifted; it is only meaningful while moodList still holds that
     * row.
     */
    private int position;
    /**
     * These filters are set once in initView from the "type" argument and passed to every
     * presenter call. Null means the filter was not set.
     */
    private String moodType = null;
    private String sortOrder = null;
    private String location = null;

    /**
     * Stores moodType under "type", the key initView switches on.
     */
    public static MoodContentFragment newInstance(String moodType) {
        Bundle args = new Bundle();
        args.putString("type", moodType);
        MoodContentFragment fragment = new MoodContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.base_swipe_recycler_view;
    }

    @Override
    public void onLikeToggled() {
        // getLikeNum must hold a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        int likeNum = Integer.valueOf(this.moodList.get(this.position).getLikeNum());
        int newLikeNum;
        // Example: likeNum "5" with status "0" becomes "6" with status "1". Toggling again turns
        // it back to "5" and "0".
        if ("0".equals(this.moodList.get(this.position).getLikeStatus())) {
            newLikeNum = likeNum + 1;
            this.moodList.get(this.position).setLikeStatus("1");
        } else {
            newLikeNum = likeNum - 1;
            this.moodList.get(this.position).setLikeStatus("0");
        }
        this.moodList.get(this.position).setLikeNum(String.valueOf(newLikeNum));

        // The old count goes to the adapter as a change payload, so it can do a partial rebind of
        // this row.
        this.adapter.notifyItemChanged(this.position, Integer.valueOf(likeNum));
    }

    @Override
    public void showMyMoods(List<MoodBean> list) {
        // a full page of 20 items means more may follow
        mRefreshLayout.setEnableLoadMore(list.size() == 20);
        // Runs synchronously, appending items in order. Only manual load-more is toggled here.
        Flowable.fromIterable(list).subscribe(it -> addMood(it));
    }

    private void addMood(MoodBean it) {
        moodList.add(it);
        adapter.notifyItemInserted(moodList.size() - 1);
    }

    @Override
    public void onMoodPublishAllowed(int publishType) {

    }

    @Override
    public void showError(String msg) {
        // Each spinner is closed only if it is running, so the base error handling runs with the
        // layout idle.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
        super.showError(msg);
    }

    private void onPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the "location" key triggers a reload; other keys are ignored.
        if (TextUtils.equals(key, "location")) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Held in a field so onDestroy can unregister this exact instance, since SharedPreferences
     * keeps listeners only weakly.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (prefs, key) -> onPreferenceChanged(prefs, key);

    @Override
    protected void initEventAndData() {

        mRefreshLayout.autoRefresh();
        LocationPrefs.getPrefs().registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onDestroy() {
        LocationPrefs.getPrefs().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onDestroy();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            String mType = getArguments().getString("type");
            // Traces: "1" leaves every filter null; "2" sets moodType "1" plus a location built
            // from the saved province and city; "0" sets sortOrder "-1"; any other value sets
            // moodType "3".
            switch (mType){
                case "1":
                    break;
                case "2":
                    moodType = "1";
                    // Location is read only here, so a later "location" preference change reloads
                    // with this same pair.
                    location = CityNames.formatCityPair(LocationPrefs.getProvince(), LocationPrefs.getCity());
                    break;
                case "0":
                    sortOrder = "-1";
                    break;
                default:
                    moodType="3";
                    break;
            }
        }
        // The adapter keeps this same list instance, so every change to moodList needs a matching
        // notify call.
        moodList = new ArrayList<>();
        adapter = new MoodAdapter(moodList)
                .setListener(new MoodAdapter.MoodActionListener(){
                    @Override
                    public void onLiked(int position) {
                        // The like and gift flows share this field, so the item tapped last wins.
                        // onLikeToggled and onActivityResult both read it.
                        MoodContentFragment.this.position = position;
                        mPresenter.likeMood(moodList.get(position).getId());
                    }

                    @Override
                    public void onGifted(int position) {
                        MoodContentFragment.this.position = position;
                        // Request code 120 must match the check in onActivityResult. Started from
                        // this fragment (not its activity) so the result comes back here.
                        startActivityForResult(new Intent(mContext, AddGiftActivity.class).putExtra("isSend", true)
                                .putExtra("type", 1).putExtra("id", moodList.get(position).getId()), 120);
                    }

                    @Override
                    public void onDenied() {
                        // Any action the adapter reports as denied opens login; the LoginEvent
                        // subscription below then reloads the feed.
                        startLogin();
                    }
                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The loading indicator closes after 1000 ms regardless of when the presenter
                // answers.
                mRefreshLayout.finishLoadMore(1000);
                mPresenter.loadMoods(moodType,location, sortOrder);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(1000);
                // Clearing before the reset request keeps fresh results from being appended after
                // stale rows.
                moodList.clear();
                adapter.notifyDataSetChanged();
                mPresenter.resetAndLoadMoods(moodType,location, sortOrder);
            }
        });
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, DisplayUtils.dpToPx(4.0F), false));
        // 监听登录事件
        mPresenter.addDisposable(
                RxBus.getInstance().toObservable(LoginEvent.class)
                        .subscribe(event -> onLoginEvent(event))
        );
    }

    /**
     * The subscription that calls this is passed to the presenter through addDisposable. Each
     * LoginEvent reloads the feed from the first batch via autoRefresh.
     */
    private void onLoginEvent(LoginEvent event) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gift request started in onGifted with RESULT_OK counts; cancelled or unrelated
        // results leave the counts unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 120) {
            // Example: giftNum "2" becomes "3", and 2 is sent as the payload for a partial rebind
            // of the row.
            int giftNum = Integer.valueOf(moodList.get(this.position).getGiftNum());
            moodList.get(position).setGiftNum(String.valueOf(giftNum + 1));
            adapter.notifyItemChanged(position, Integer.valueOf(giftNum));
        }
    }
}
