/*
 * Lists nearby users in a paged, pull-to-refresh list and shows up to three featured city users
 * above it. A set of filter criteria goes into every request. Criteria start from stored
 * preferences, change when the filter screen returns a result or when watched preference keys
 * change, and reset on the clear icon. Each change ends in autoRefresh, whose handler empties the
 * list and asks the presenter for the featured users and the first page. showVicinityUsers appends
 * pages, showCityStars fills the three slots, and filterCondition shows a summary of the current
 * criteria.
 */
package com.seltetix.yuehui.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.util.CityNames;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.user.VicinityUserBean;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.presenter.NearbyUserPresenter;
import com.seltetix.yuehui.contract.VicinityUserContract;
import com.seltetix.yuehui.ui.main.activity.VicinityFilterActivity;
import com.seltetix.yuehui.ui.main.adapter.VicinityAdapter;
import com.seltetix.yuehui.ui.mood.activity.WatchVideoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VicinityFragment extends BaseFragment<NearbyUserPresenter> implements VicinityUserContract.View2 {

    @BindView(R.id.tv_vicinity_filter)
    TextView filterBtn;
    @BindView(R.id.tv_vicinity_condition)
    TextView filterCondition;
    @BindView(R.id.close)
    ImageView clearIcon;
    @BindView(R.id.rv_vicinity)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab_vicinity)
    FloatingActionButton mFab;
    @BindView(R.id.refreshLayout_vicinity)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Each of these four lists holds three views in slot order, so index j in every list belongs
     * to the same featured user.
     */
    @BindViews({R.id.iv_vicinity_status_1, R.id.iv_vicinity_status_2, R.id.iv_vicinity_status_3})
    List<ImageView> statuses;
    @BindViews({R.id.iv_vicinity_avatar_1, R.id.iv_vicinity_avatar_2, R.id.iv_vicinity_avatar_3})
    List<ImageView> avatars;
    @BindViews({R.id.tv_vicinity_nickname_1, R.id.tv_vicinity_nickname_2, R.id.tv_vicinity_nickname_3})
    List<TextView> nicknames;
    @BindViews({R.id.tv_vicinity_age_1, R.id.tv_vicinity_age_2, R.id.tv_vicinity_age_3})
    List<TextView> ages;

    /**
     * Filter criteria passed as they are to the presenter and the filter screen, with null meaning
     * not set. Once initEventAndData has run, sex always holds "0", "1" or "2".
     */
    private String orderType;
    private String sex;
    private String locality;
    private String isHaveVideo;
    private String ageBegin;
    private String ageEnd;
    private String heightBegin;
    private String heightEnd;
    private String userLabel;

    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced after initView.
     */
    private List<VicinityUserBean> users;
    private VicinityAdapter adapter;
    /**
     * True when the last filter result carried any criterion of its own; it decides clearIcon's
     * visibility.
     */
    private boolean filterActive;

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, and a
     * lambda passed inline could be collected and stop receiving changes. One listener serves both
     * preference stores and tells them apart by key.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            (sharedPreferences, key) -> this.onPreferenceChanged(sharedPreferences, key);

    public static VicinityFragment newInstance() {
        Bundle args = new Bundle();
        VicinityFragment fragment = new VicinityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_main_vicinity;
    }

    /**
     * Reacts to three keys. "location" refreshes. "filter_user_city" resets the summary text and
     * locality to the stored city name without refreshing. "filter_user_sex" rebuilds the summary
     * from the city name, derives sex and refreshes. Other keys are ignored.
     */
    private void onPreferenceChanged(SharedPreferences sharedPreferences
            , String key) {
        if (TextUtils.equals(key, "location")) {
            mRefreshLayout.autoRefresh();
        }
        if (TextUtils.equals(key, "filter_user_city")) {
            filterCondition.setText(CityNames.getUserCityFilterName());
            locality = CityNames.getUserCityFilterName();
        }
        if (TextUtils.equals(key, "filter_user_sex")) {
            filterCondition.setText(CityNames.getUserCityFilterName());
            // Stored sex filter 1 gives "1" and a male suffix, 2 gives "2" and a female suffix,
            // and anything else gives "0" with no suffix. The same mapping recurs in
            // initEventAndData and onClearClick.
            if (SystemPreferences.getUserSexFilter() == 1) {
                filterCondition.append(" · 男");
                sex = "1";
            } else if (SystemPreferences.getUserSexFilter() == 2) {
                filterCondition.append(" · 女");
                sex = "2";
            } else {
                sex = "0";
            }
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initEventAndData() {
        // locality and sex are set before autoRefresh because the refresh handler reads them for
        // its requests.
        locality = CityNames.getUserCityFilterName();
        filterCondition.setText(CityNames.getUserCityFilterName());
        if (SystemPreferences.getUserSexFilter() == 1) {
            filterCondition.append(" · 男");
            sex = "1";
        } else if (SystemPreferences.getUserSexFilter() == 2) {
            filterCondition.append(" · 女");
            sex = "2";
        } else {
            sex = "0";
        }
        mRefreshLayout.autoRefresh();
        // Listening starts only after the first refresh is requested, and onDestroy removes the
        // listener from both stores.
        LocationPrefs.getPrefs().registerOnSharedPreferenceChangeListener(preferenceListener);

        SystemPreferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);

    }

    @Override
    public void onDestroy() {
        LocationPrefs.getPrefs().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        SystemPreferences.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onDestroy();
    }

    /**
     * Pages hold 20 users. A full page of exactly 20 keeps load-more on, while a short page such
     * as 13 turns it off. Results are appended, since only onRefresh empties the list.
     */
    @Override
    public void showVicinityUsers(List<VicinityUserBean> result) {
        mPresenter.loadCityStars(locality, sex);
        mRefreshLayout.setEnableLoadMore(result.size() == 20);
        mRefreshLayout.setEnableAutoLoadMore(result.size() == 20);
        users.addAll(result);
        adapter.notifyDataSetChanged();
        // The check covers the whole list, so an empty later page after earlier rows shows no
        // message.
        if (users.isEmpty()) {
            showError("没有数据");
        }
    }

    /**
     * Fills slot j from result[j], so result may hold at most three entries, one per bound slot.
     * Slots past its size keep their earlier content.
     */
    @Override
    public void showCityStars(List<VicinityUserBean> result) {
        for (int j = 0; j < result.size(); j++) {
            // finalJ gives the click lambdas an effectively final copy of the loop index.
            int finalJ = j;
            RxView.clicks(avatars.get(j))
                    .subscribe((Object o) -> {
                        onAvatarClick(result, finalJ,o);
                    });
            RxView.clicks(statuses.get(j))
                    .subscribe(o -> {
                        onStatusClick(result, finalJ,o);
                    });
            // The avatar URL goes through resolveSizedUrl with the "_300_300." marker, then is
            // drawn with 4 dp rounded corners and a placeholder until it loads.
            ImageLoader.with(mContext)
                    .load(ImageUrls.resolveSizedUrl(result.get(j).getAvatar(),
                            "_300_300."))
                    .transform(new RoundedCornersTransformation(DisplayUtils.dpToPx(4.0F), 0))
                    .placeholder(R.mipmap.ic_avatar_none)
                    .into(avatars.get(j));
            nicknames.get(j).setText(result.get(j).getNickname());
            Drawable drawable;
            // Sex "1" picks the male icon and background, and any other value, including null,
            // picks the female ones. setBounds is needed because setCompoundDrawables draws at the
            // drawable's own bounds, unlike the WithIntrinsicBounds variant.
            if (TextUtils.equals(result.get(j).getSex(), "1")){
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_drawer_male);
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_drawer_female);
            }
            drawable.setBounds(0, 0, DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(10.0F));// 设置边界
            ages.get(j).setCompoundDrawables(drawable, null, null, null);
            ages.get(j).setBackgroundResource("1".equals(result.get(j).getSex())
                    ? R.drawable.bg_drawer_age_male
                    : R.drawable.bg_drawer_age_female);
            ages.get(j).setText(result.get(j).getAge());
            // The video indicator is shown only when hasVideo is "1"; its click opens the video
            // screen for that user.
            statuses.get(j).setVisibility("1".equals(result.get(j).getHasVideo()) ? View.VISIBLE : View.GONE);
        }
    }

    private void onAvatarClick(List<VicinityUserBean> result, int j, Object o) {
        UserDetailActivity.start(mContext, result.get(j).getUserId(), null);
    }

    private void onStatusClick(List<VicinityUserBean> result, int j, Object o) {
        WatchVideoActivity.start(mContext, result.get(j).getUserId());
    }

    @Override
    protected void initView() {
        users = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VicinityAdapter(mContext, users);
        mRecyclerView.setAdapter(adapter);
        // Both handlers close their indicator after a fixed 300 ms delay rather than waiting for
        // the presenter's reply.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(300);
                // Load-more calls loadNearbyUsers while refresh calls refreshNearbyUsers, both
                // with the same nine criteria in the same order.
                mPresenter.loadNearbyUsers(orderType, sex, locality, isHaveVideo, ageBegin, ageEnd, heightBegin, heightEnd, userLabel);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(300);
                // The list is cleared before the requests, so a refresh replaces the current rows
                // instead of appending to them.
                users.clear();
                adapter.notifyDataSetChanged();
                mPresenter.loadCityStars(locality, sex);
                mPresenter.refreshNearbyUsers(orderType, sex, locality, isHaveVideo, ageBegin, ageEnd, heightBegin, heightEnd, userLabel);
            }
        });

        RxView.clicks(clearIcon)
                .subscribe(this::onClearClick);

        RxView.clicks(filterBtn)
                .subscribe(this::onFilterClick);

        RxView.clicks(mFab)
                .subscribe(this::onFabClick);
    }

    /**
     * Resets all criteria to null, except that locality and sex revert to the defaults derived
     * from preferences. filterActive becomes false here.
     */
    private void onClearClick(Object o) {
        orderType = null;
        isHaveVideo = null;
        ageBegin = null;
        ageEnd = null;
        heightBegin = null;
        heightEnd = null;
        userLabel = null;
        locality = CityNames.getUserCityFilterName();
        filterCondition.setText(CityNames.getUserCityFilterName());
        if (SystemPreferences.getUserSexFilter() == 1) {
            filterCondition.append(" · 男");
            sex = "1";
        } else if (SystemPreferences.getUserSexFilter() == 2) {
            filterCondition.append(" · 女");
            sex = "2";
        } else {
            sex = "0";
        }
        // The refresh is started only after every criterion has been reset, so the new request
        // uses the defaults.
        mRefreshLayout.autoRefresh();
        filterActive = false;
        clearIcon.setVisibility(View.GONE);
    }

    private void onFilterClick(Object o) {
        openFilter();
    }

    private void onFabClick(Object o) {
        openFilter();
    }

    /**
     * Sends the current criteria to the filter screen under request code 1, which onActivityResult
     * checks. The result comes back under partly different keys: "city" for locality and "label"
     * for userLabel.
     */
    private void openFilter() {
        Intent intent = new Intent(mContext, VicinityFilterActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("sex", sex);
        intent.putExtra("locality", locality);
        intent.putExtra("isHaveVideo", isHaveVideo);
        intent.putExtra("ageBegin", ageBegin);
        intent.putExtra("ageEnd", ageEnd);
        intent.putExtra("heightBegin", heightBegin);
        intent.putExtra("heightEnd", heightEnd);
        intent.putExtra("userLabel", userLabel);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted result for request code 1 changes anything; a cancelled filter keeps
        // every criterion.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            orderType = data.getStringExtra("orderType");
            sex = data.getStringExtra("sex");
            locality = data.getStringExtra("city");
            isHaveVideo = data.getStringExtra("isHaveVideo");
            ageBegin = data.getStringExtra("ageBegin");
            ageEnd = data.getStringExtra("ageEnd");
            heightBegin = data.getStringExtra("heightBegin");
            heightEnd = data.getStringExtra("heightEnd");
            userLabel = data.getStringExtra("label");
            filterCondition.setText("");
            filterActive = false;
            // orderType "2" labels the summary with the nearby text and leaves locality as
            // returned, without normalising it or marking the filter active.
            if ("2".equals(orderType)) {
                filterCondition.setText("附近");
            } else {
                if (TextUtils.isEmpty(locality)) {
                    filterCondition.setText(CityNames.getUserCityFilterName());
                    locality = CityNames.getUserCityFilterName();
                } else {
                    filterActive = true;
                    // locality is expected as parts joined by "-". Traced: "A-A" becomes "A";
                    // "A-全部" shows "A-全部" but sends "A"; "A-B" stays "A-B" in both.
                    String[] split = locality.split("-");
                    if (TextUtils.equals(split[0], split[1])) {
                        filterCondition.setText(split[0]);
                        locality = split[0];
                    } else {
                        filterCondition.setText(locality);
                        if ("全部".equals(split[1])) {
                            locality = split[0];
                        } else {
                            locality = split[0] + "-" + split[1];
                        }
                    }
                }
            }

            // An empty returned sex falls back to the stored preference and does not count as a
            // filter. A returned value counts even when it normalises to "0".
            if (TextUtils.isEmpty(sex)) {
                if (SystemPreferences.getUserSexFilter() == 1) {
                    filterCondition.append(" · 男");
                    sex = "1";
                } else if (SystemPreferences.getUserSexFilter() == 2) {
                    filterCondition.append(" · 女");
                    sex = "2";
                } else {
                    sex = "0";
                }
            } else {
                filterActive = true;
                if (TextUtils.equals("1", sex)) {
                    filterCondition.append(" · 男");
                    sex = "1";
                } else if (TextUtils.equals("2", sex)) {
                    filterCondition.append(" · 女");
                    sex = "2";
                } else {
                    sex = "0";
                }
            }

            // Each set criterion adds a suffix and marks filterActive. It was reset to false at
            // the start of this method.
            if ("1".equals(isHaveVideo)) {
                filterActive = true;
                filterCondition.append(" · 视频认证");
            }

            if (!TextUtils.isEmpty(ageBegin) || !TextUtils.isEmpty(ageEnd)) {
                filterActive = true;
                filterCondition.append(" · 年龄");
            }

            if (!TextUtils.isEmpty(heightBegin) || !TextUtils.isEmpty(heightEnd)) {
                filterActive = true;
                filterCondition.append(" · 身高");
            }

            if (!TextUtils.isEmpty(userLabel)) {
                filterActive = true;
                filterCondition.append(" · 满意部位");
            }

            clearIcon.setVisibility(filterActive ? View.VISIBLE : View.GONE);
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }
}
