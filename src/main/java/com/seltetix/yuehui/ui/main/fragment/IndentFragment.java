/*
 * Shows a paged list of indents filtered by category tab, city, sex, order, gift and video, and
 * lets the user start publishing a new one. The filters live in the fragment's string fields and
 * are passed together to the presenter on every refresh or load-more. Results come back through
 * showIndentList and are appended to listData. Filter changes arrive from the tab bar, the filter
 * activity's result and two preference stores, and most of them end in autoRefresh, whose
 * onRefresh callback clears the list before reloading. To publish, the user taps the FAB and picks
 * a category in the dialog, which calls checkAddIndent; onAddIndentAllowed then opens the matching
 * screen.
 */
package com.seltetix.yuehui.ui.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.CityNames;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.indent.IndentListBean;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.presenter.IndentListPresenter;
import com.seltetix.yuehui.contract.IndentListContract;
import com.seltetix.yuehui.ui.main.activity.IndentFilterActivity;
import com.seltetix.yuehui.ui.main.adapter.IndentAdapter;
import com.seltetix.yuehui.ui.publish.common.PublishIndentActivity;
import com.seltetix.yuehui.ui.publish.film.activity.SelectFilmActivity;
import com.seltetix.yuehui.ui.publish.travel.activity.TravelDestinationActivity;
import com.seltetix.yuehui.widget.IndentDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class IndentFragment extends BaseFragment<IndentListPresenter> implements IndentListContract.View2 {

    @BindView(R.id.tv_together_filter)
    TextView mTvTogetherFilter;
    @BindView(R.id.tl_indent_main)
    TabLayout mTabLayout;
    @BindView(R.id.tv_indent_condition)
    TextView filterCondition;
    @BindView(R.id.close)
    ImageView clear;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab_together)
    FloatingActionButton mFab;

    /**
     * Category code. The tab position sets it from "0" (全部) to "6" (其他); the publish dialog
     * writes its "1" to "6" to publishType.
     */
    private String tabType;
    /**
     * Category code "1" to "6" chosen in the publish dialog and read by onAddIndentAllowed.
     */
    private String publishType;
    /**
     * Sex filter: "1" male, "2" female; when unset it is "0", null or empty, depending on which
     * path set it.
     */
    private String sexType;
    private String orderType;
    /**
     * City filter sent to the presenter: the default city name, a single name, or two names joined
     * by "-".
     */
    private String locality;
    /**
     * Like hasVideo, "1" turns the filter on and adds a label suffix; both are null after
     * clearing.
     */
    private String hasGift;
    private String hasVideo;
    /**
     * True when some filter differs from the defaults; decides whether the clear button is shown.
     */
    private boolean filterActive;
    /**
     * Rows received from the presenter, in arrival order; cleared on each refresh.
     */
    private List<IndentListBean> listData;
    private IndentAdapter adapter;
    /**
     * Created once in initView and reused for every publish; its visibility is checked before
     * dismissing.
     */
    private IndentDialogFragment dialog;

    public static IndentFragment newInstance() {
        Bundle args = new Bundle();
        IndentFragment fragment = new IndentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * publishType must already be set by onCategorySelected, the only caller of checkAddIndent in
     * this fragment. The dialog is dismissed first so it does not stay over the next screen. "1"
     * and "3" open their own pickers, while "2", "4", "5" and "6" go straight to the common
     * publish screen with the code passed along. Any other value does nothing.
     */
    @Override
    public void onAddIndentAllowed() {
        if (dialog.isVisible()) {
            dialog.dismiss();
        }
        switch (publishType) {
            case "1":
                TravelDestinationActivity.start(mContext);
                break;
            case "2":
                PublishIndentActivity.start(mContext, "2");
                break;
            case "3":
                SelectFilmActivity.start(mContext);
                break;
            case "4":
                PublishIndentActivity.start(mContext, "4");
                break;
            case "5":
                PublishIndentActivity.start(mContext, "5");
                break;
            case "6":
                PublishIndentActivity.start(mContext, "6");
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Errors from the presenter also close an open publish dialog, so an error during the
        // publish check does not leave the dialog up.
        if (dialog.isVisible()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showIndentList(List<IndentListBean> indentListBeen) {
        // a full page of 20 means more may follow
        mRefreshLayout.setEnableLoadMore(indentListBeen.size() == 20);
        mRefreshLayout.setEnableAutoLoadMore(indentListBeen.size() == 20);
        // Emits synchronously on the calling thread, adding each item in order with its own insert
        // notification.
        Flowable.fromIterable(indentListBeen).subscribe(indentListBean -> addIndent(indentListBean));
    }

    private void addIndent(IndentListBean indentListBean) {
        listData.add(indentListBean);
        // Index of the item just appended; for example, once the add makes 41 rows, position 40 is
        // notified.
        adapter.notifyItemInserted(listData.size() - 1);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_main_indent;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**
     * Reacts to both preference stores. A location change reloads with the current filters. A city
     * change only updates the label and locality, without reloading. A sex change rebuilds the
     * label from the city name plus a sex suffix, which drops any gift or video suffix, sets
     * sexType to "1", "2" or "0", and reloads.
     */
    private void onPreferenceChanged(SharedPreferences prefs, String key) {
        if (TextUtils.equals(key, "location")) {
            mRefreshLayout.autoRefresh();
        }
        if (TextUtils.equals(key, "filter_indent_city")) {
            filterCondition.setText(CityNames.getIndentCityFilterName());
            locality = CityNames.getIndentCityFilterName();
        }
        if (TextUtils.equals(key, "filter_indent_sex")) {
            filterCondition.setText(CityNames.getIndentCityFilterName());
            if (SystemPreferences.getIndentSexFilter() == 1) {
                filterCondition.append(" · 男");
                sexType = "1";
            } else if (SystemPreferences.getIndentSexFilter() == 2) {
                filterCondition.append(" · 女");
                sexType = "2";
            } else {
                sexType = "0";
            }
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Kept in a field so the same listener instance is registered in initEventAndData and
     * unregistered in onDestroy; a new lambda would not match on unregister.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (prefs, key) -> onPreferenceChanged(prefs, key);

    @Override
    protected void initEventAndData() {
        // The label starts as the default city name, with " · 男" or " · 女" appended when the
        // stored sex preference is 1 or 2; any other value leaves sexType "0".
        filterCondition.setText(CityNames.getIndentCityFilterName());
        locality = CityNames.getIndentCityFilterName();
        if (SystemPreferences.getIndentSexFilter() == 1) {
            filterCondition.append(" · 男");
            sexType = "1";
        } else if (SystemPreferences.getIndentSexFilter() == 2) {
            filterCondition.append(" · 女");
            sexType = "2";
        } else {
            sexType = "0";
        }
        // Initial load: autoRefresh runs onRefresh, which clears the list and requests the first
        // results.
        mRefreshLayout.autoRefresh();
        // Listeners are registered after the first load is requested and removed in onDestroy.
        LocationPrefs.getPrefs().registerOnSharedPreferenceChangeListener(preferenceListener);
        SystemPreferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationPrefs.getPrefs().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        SystemPreferences.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    protected void initView() {
        // Subscribed before the tabs are built so that the getTabAt(1).select() below already
        // reaches onTabSelected. This makes "1" (旅行) the starting category.
        com.jakewharton.rxbinding2.support.design.widget.RxTabLayout.selections(mTabLayout).subscribe(tab -> onTabSelected(tab));
        String[] tabs = {"全部", "旅行", "吃饭", "电影", "唱歌", "运动", "其他"};
        for (int i = 0; i < tabs.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tab, null);
            view.setText(tabs[i]);
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }
        mTabLayout.getTabAt(1).select();

        listData = new ArrayList<>();
        adapter = new IndentAdapter(mContext, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The indicator closes on a 300 ms timer, whenever the data arrives;
                // showIndentList later decides whether load-more stays enabled.
                mRefreshLayout.finishLoadMore(300);
                // No page number is passed from here; the same filters as a refresh are sent.
                mPresenter.loadIndentList(tabType, orderType, sexType, locality, hasGift, hasVideo);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(300);
                // Clearing before resetIndentList keeps old rows from mixing with the rows that
                // showIndentList will append.
                listData.clear();
                adapter.notifyDataSetChanged();
                mPresenter.resetIndentList(tabType, orderType, sexType, locality, hasGift, hasVideo);
            }
        });

        // Built once. Its item listener turns the 0-based position into publishType, and
        // dismissing it brings the FAB back.
        dialog = IndentDialogFragment.newInstance()
                .setItemClickListener((OnItemClickListener) position -> onCategorySelected(position))
                .setOnDismissListener((DialogInterface.OnDismissListener) dialog -> onDialogDismissed(dialog));
        com.jakewharton.rxbinding2.view.RxView.clicks(mFab).subscribe(o -> onPublishFabClick(o));
        com.jakewharton.rxbinding2.view.RxView.clicks(clear).subscribe(o -> onClearFilter(o));
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvTogetherFilter).subscribe(o -> onFilterClick(o));
    }

    private void onFilterClick(Object o) {
        openFilter();
    }

    /**
     * Restores the defaults. Order, gift and video go to null, locality goes to the default city,
     * and sex follows the stored preference; no preference leaves sexType null rather than the "0"
     * used at startup. The clear button is hidden and the list reloads.
     */
    private void onClearFilter(Object o) {
        orderType = null;
        hasVideo = null;
        hasGift = null;
        locality = CityNames.getIndentCityFilterName();
        filterCondition.setText(CityNames.getIndentCityFilterName());
        if (SystemPreferences.getIndentSexFilter() == 1) {
            filterCondition.append(" · 男");
            sexType = "1";
        } else if (SystemPreferences.getIndentSexFilter() == 2) {
            filterCondition.append(" · 女");
            sexType = "2";
        } else {
            sexType = null;
        }
        filterActive = false;
        clear.setVisibility(View.GONE);
        mRefreshLayout.autoRefresh();
    }

    private void onPublishFabClick(Object o) {
        // The FAB stays hidden while the dialog is up, and onDialogDismissed shows it again.
        mFab.hide();
        dialog.show(getChildFragmentManager(), "publish_indent_dialog");
    }

    private void onDialogDismissed(DialogInterface dialog) {
        mFab.show();
    }

    private void onCategorySelected(int position) {
        // Position is 0-based in the dialog. For example, position 2 gives "3", which
        // onAddIndentAllowed sends to SelectFilmActivity.
        publishType = String.valueOf(position + 1);
        mPresenter.checkAddIndent();
    }

    /**
     * Hands the current filters to the filter screen; request code 2 is the one onActivityResult
     * accepts. The outgoing keys "locality", "isHaveVideo" and "isHaveGift" differ from the
     * incoming "city", "hasVideo" and "hasGift".
     */
    private void openFilter() {
        Intent intent = new Intent(mContext, IndentFilterActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("sex", sexType);
        intent.putExtra("locality", locality);
        intent.putExtra("isHaveVideo", hasVideo);
        intent.putExtra("isHaveGift", hasGift);
        startActivityForResult(intent, 2);
    }

    private void onTabSelected(TabLayout.Tab tab) {
        // The position, 0 to 6, becomes the category string sent with every load.
        tabType = String.valueOf(tab.getPosition());
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only when the filter screen opened with request code 2 returns RESULT_OK;
        // otherwise all filters stay as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            orderType = data.getStringExtra("orderType");
            sexType = data.getStringExtra("sex");
            locality = data.getStringExtra("city");
            hasGift = data.getStringExtra("hasGift");
            hasVideo = data.getStringExtra("hasVideo");
            filterActive = !TextUtils.equals(locality, CityNames.getIndentCityFilterName());
            // Order "3" replaces the city display with "附近" and counts as active, leaving locality
            // as returned.
            if ("3".equals(orderType)) {
                filterActive = TextUtils.equals("3", orderType);
                filterCondition.setText("附近");
            } else {
                // An empty city falls back to the default city and does not count as a filter.
                if (TextUtils.isEmpty(locality)) {
                    filterActive = false;
                    filterCondition.setText(CityNames.getIndentCityFilterName());
                    locality = CityNames.getIndentCityFilterName();
                } else {
                    filterActive = true;
                    // The returned city must contain "-", since cities[1] is read. "A-A" makes
                    // both label and locality "A", "A-全部" also gives "A", and "A-B" keeps "A-B".
                    String[] cities = locality.split("-");
                    if (TextUtils.equals(cities[0], cities[1])) {
                        filterCondition.setText(cities[0]);
                        locality = cities[0];
                    } else if ("全部".equals(cities[1])) {
                        locality = cities[0];
                        filterCondition.setText(locality);
                    } else {
                        locality = cities[0] + "-" + cities[1];
                        filterCondition.setText(locality);
                    }
                }
            }
            // An empty sex result shows the stored preference in the label but is not counted as
            // active. Any non-empty value marks the filter active, and "1" or "2" adds a suffix.
            if (TextUtils.isEmpty(sexType)) {
                if (SystemPreferences.getIndentSexFilter() == 1) {
                    filterCondition.append(" · 男");
                } else if (SystemPreferences.getIndentSexFilter() == 2) {
                    filterCondition.append(" · 女");
                }
            } else {
                filterActive = true;
                if (TextUtils.equals("1", sexType)) {
                    filterCondition.append(" · 男");
                } else if (TextUtils.equals("2", sexType)) {
                    filterCondition.append(" · 女");
                }
            }
            // Each extra filter appends its own suffix. For example, city A with sex "2" and both
            // extras shows "A · 女 · 视频认证 · 礼物".
            if ("1".equals(hasVideo)) {
                filterActive = true;
                filterCondition.append(" · 视频认证");
            }
            if ("1".equals(hasGift)) {
                filterActive = true;
                filterCondition.append(" · 礼物");
            }
            // The clear button appears only if a branch above marked a filter active; the list
            // then reloads with the new fields.
            clear.setVisibility(filterActive ? View.VISIBLE : View.GONE);
            mRefreshLayout.autoRefresh();
        }
    }
}
