/*
 * Lets the user pick a place of the kind given by the type extra. It gets one location fix, runs a
 * paged POI search with the search box text, and lists the results, which can be refined by
 * typing, refreshed or extended page by page. Only a location callback creates poiSearch, so
 * nothing is searched before the first fix or its failure. Every search clears the shared poiItems
 * list and restarts at page 1, except load-more, which appends. Picking a row either returns it to
 * the caller or opens PublishIndentActivity, then closes.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.CityNames;
import com.seltetix.yuehui.common.util.DictLabels;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.ui.publish.meal.adapter.RestaurantResultAdapter;
import com.seltetix.yuehui.widget.CommonTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择餐厅（电影院、KTV、运动场）界面，使用SearchView搜索
 */
public class SelectPlaceActivity extends BaseSimpleActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener, OnItemClickListener {
    @BindView(R.id.ctv_ktv)
    CommonTitleView mTitleView;
    @BindView(R.id.search_ktv)
    SearchView mSearchView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private AMapLocationClient locationClient;

    private RestaurantResultAdapter adapter;
    /**
     * The same list object is shared with the adapter, so it is only cleared and refilled, never
     * replaced, and each change needs notifyDataSetChanged.
     */
    private List<PoiItem> poiItems;

    /**
     * Page count from the last successful search; it stays 0 until then, which keeps load-more
     * from touching a null poiSearch.
     */
    private int pageCount = 0;
    private int currentPage = 1;//当前页
    private String type, category, theme;
    /**
     * 是否需要返回数据
     */
    private boolean forResult = false;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, SelectPlaceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("forResult", false);
        context.startActivity(intent);
    }

    /**
     * The theme extra pre-fills the search box, so the first location search already uses it as
     * its keyword.
     */
    public static void startForResult(Activity activity, int requestCode, String type, String theme) {
        Intent intent = new Intent(activity, SelectPlaceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("theme", theme);
        intent.putExtra("forResult", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_select_ktv;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        forResult = getIntent().getBooleanExtra("forResult", false);
        type = getIntent().getStringExtra("type");
        theme = getIntent().getStringExtra("theme");
        String title;
        // type must not be null, because switching on a null String throws NullPointerException.
        // Types 2 to 5 each pick a search category and title; any other value searches with an
        // empty category and the generic title.
        switch (type) {
            case "2":
                category = "餐饮服务";
                title = "选择餐厅";
                break;
            case "3":
                category = "电影院";
                title = "选择影院";
                break;
            case "4":
                category = "ktv";
                title = "选择KTV";
                break;
            case "5":
                category = "运动场馆";
                title = "选择运动场地";
                break;
            default:
                title = "选择地点";
                category = "";
                break;
        }
        mTitleView.setTitle(title);

        //搜索框样式自定义
        SearchView.SearchAutoComplete searchTextView = mSearchView.findViewById(R.id.search_src_text);
        mSearchView.setQueryHint(DictLabels.getSearchHint(type));
        searchTextView.setHeight(DisplayUtils.dpToPx(30));
        searchTextView.setTextSize(12);
        ImageView searchHintIcon = mSearchView.findViewById(R.id.search_mag_icon);
        // The cast assumes the hint icon sits in a LinearLayout; the same params object is then
        // given to both icons, so both end up 14dp square.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchHintIcon.getLayoutParams();
        params.height = DisplayUtils.dpToPx(14);
        params.width = DisplayUtils.dpToPx(14);
        ImageView searchCloseIcon = mSearchView.findViewById(R.id.search_close_btn);
        searchHintIcon.setLayoutParams(params);
        searchCloseIcon.setLayoutParams(params);

        com.jakewharton.rxbinding2.view.RxView.clicks(mTitleView.getBackView()).subscribe(o -> onBackClick(o));

        if (!TextUtils.isEmpty(theme)) {//用主题预填搜索关键字
            // The false flag sets the text without submitting it, and since this runs before the
            // text-change stream is subscribed, it starts no search; the first location callback
            // reads the text instead.
            mSearchView.setQuery(theme, false);
        }

        poiItems = new ArrayList<>();
        adapter = new RestaurantResultAdapter(mContext, poiItems);
        adapter.setItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        // Each non-empty text change starts a new search at once; the text present at subscription
        // is skipped, and emptying the box is filtered out, so the old results stay on screen.
        com.jakewharton.rxbinding2.support.v7.widget.RxSearchView.queryTextChanges(mSearchView)
                .skipInitialValue()
                .filter(charSequence -> isQueryValid(charSequence))
                .subscribe(charSequence -> searchPlaces(charSequence));

        mRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator is closed after 1000 ms before the null check, so it also closes
                // when no search exists yet.
                mRefreshLayout.finishRefresh(1000);
                if (poiSearch == null) {
                    return;
                }
                currentPage = 1;
                poiItems.clear();
                adapter.notifyDataSetChanged();
                poiQuery.setPageNum(currentPage);
                poiSearch.searchPOIAsyn();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMore(1000);
                // Only fetches while pages remain: with pageCount 3, pulls go to page 2, then 3,
                // and a further pull only closes the indicator. Results of the new page are
                // appended to poiItems.
                if (currentPage < pageCount) {
                    currentPage++;
                    poiQuery.setPageNum(currentPage);
                    poiSearch.searchPOIAsyn();
                }
            }
        });
    }

    private void onBackClick(Object object) {
        finish();
    }

    private static boolean isQueryValid(CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence);
    }

    private void searchPlaces(CharSequence charSequence) {
        // The city comes from the title's city text, which onLocationChanged sets after a
        // successful fix. A new keyword starts again at page 1 with an empty list, as a refresh does.
        if (poiSearch == null) {
            return;
        }
        currentPage = 1;
        poiItems.clear();
        adapter.notifyDataSetChanged();
        // Unlike the queries built in onLocationChanged, this one sets no page size, city limit or
        // page number.
        poiQuery = new PoiSearch.Query(charSequence.toString(), category, mTitleView.getCityView().getText().toString());
        poiSearch.setQuery(poiQuery);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onItemClick(int position) {
        // The chosen PoiItem is returned under "place" when started for a result, or else passed
        // to PublishIndentActivity with the same type; either way this screen closes. position
        // indexes poiItems directly, so the adapter must show that list in order.
        if (forResult) {
            Intent intent = new Intent();
            intent.putExtra("place", poiItems.get(position));
            setResult(Activity.RESULT_OK, intent);
        } else {
            PublishIndentActivity.start(mContext, type, poiItems.get(position));
        }
        finish();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen gets a new fix and, through
        // onLocationChanged, reruns the search from page 1.
        startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        currentPage = 1;
        poiItems.clear();
        adapter.notifyDataSetChanged();
        // Only error code 0 takes the located branch, which shows the formatted city in the title,
        // searches with the raw city name and bounds the search to 5000 m around the fix.
        // Otherwise a toast appears and the query has an empty city and no bound. Both branches
        // replace poiSearch, use page size 20 and search with the current box text.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mTitleView.setCity(CityNames.formatCityName(aMapLocation.getCity()));
            poiQuery = new PoiSearch.Query(mSearchView.getQuery().toString(), category, aMapLocation.getCity());
            poiQuery.setPageSize(20);
            poiQuery.setCityLimit(true);
            poiQuery.setPageNum(currentPage);
            poiSearch = new PoiSearch(mContext, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(
                    new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 5000, true));
            poiSearch.searchPOIAsyn();
        } else {
            ToastUtils.show("获取定位失败");
            poiQuery = new PoiSearch.Query(mSearchView.getQuery().toString(), category, "");
            poiQuery.setPageSize(20);
            poiQuery.setCityLimit(true);
            poiQuery.setPageNum(currentPage);
            poiSearch = new PoiSearch(mContext, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // A client left from an earlier start is destroyed before a new one is made, so repeated
        // starts do not keep older clients running.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationCacheEnable(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Relies on onStart having run, because locationClient is only created in startLocation.
        locationClient.onDestroy();
        super.onDestroy();
    }

    /**
     * poi搜索的回调
     *
     * @param poiResult POI查询结果
     * @param rCode     返回码
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any other rCode is ignored, leaving pageCount, the list and the adapter unchanged. On
        // success the page's entries are emitted one by one into updateItems, and showResults then
        // refreshes the adapter once.
        if (rCode == 1000) {
            pageCount = poiResult.getPageCount();
            io.reactivex.Flowable.just(poiResult)
                    .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<PoiResult, org.reactivestreams.Publisher>) result -> selectItems(result)))
                    .subscribe((io.reactivex.functions.Consumer<Object>) o -> updateItems(o),
                            (io.reactivex.functions.Consumer<Throwable>) throwable -> showError(throwable),
                            () -> showResults());
        }
    }

    //没有地点结果时改用另一组结果列表
    private static org.reactivestreams.Publisher selectItems(PoiResult result) {
        // Emits the page's PoiItems if it has any, otherwise its suggestion keyword strings; a
        // page with neither emits nothing and the stream just completes.
        return io.reactivex.Flowable.fromIterable(result.getPois().size() > 0 ? result.getPois() : result.getSearchSuggestionKeywords());
    }

    private void updateItems(Object object) {
        // A keyword string means the page had no places, and it empties the whole list, including
        // rows from earlier pages. If page 2 returns no places but two suggestions, the first
        // string clears page 1's rows and the second finds nothing to clear.
        if (object instanceof PoiItem) {
            poiItems.add((PoiItem) object);
        } else if (object instanceof String) {
            if (poiItems.size() > 0) {
                poiItems.clear();
            }
        }
    }

    /**
     * After an error showResults is not called, so rows added before the failure are not yet
     * reported to the adapter.
     */
    private static void showError(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }

    private void showResults() {
        adapter.notifyDataSetChanged();
        if (poiItems.size() == 0) {
            ToastUtils.show("没有找到相关地点");
        }
    }
}
