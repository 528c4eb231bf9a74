/*
 * Lets the user pick a travel destination, either from tag lists loaded per tab or from AMap POI
 * search results, and hands the choice on. initEventAndData wires everything together: a one-shot
 * location request, a POI search whose results replace the RecyclerView's adapter, three tabs
 * whose loaders put the tag adapter back and refill it, and a search box that reloads china.json
 * when cleared. Each pick (a tag, a POI title or the menu item) ends in finishWithDestination or
 * selectPoi. Both return the text as the "destination" extra when selectForResult is set,
 * otherwise start PublishTravelActivity, and then finish.
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.common.base.TabEntity;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.indent.DestinationBean;
import com.seltetix.yuehui.model.bean.system.LocationBean;
import com.seltetix.yuehui.ui.location.adapter.PoiResultAdapter;
import com.seltetix.yuehui.ui.publish.travel.adapter.DestinationAdapter;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The RecyclerView shows one of two adapters at a time: destinationAdapter for tag lists or
 * poiAdapter for search results; the three implemented callbacks feed location fixes, POI results
 * and tag clicks into this one screen.
 */
public class TravelDestinationActivity extends BaseSimpleActivity
        implements AMapLocationListener,
        com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener,
        DestinationAdapter.OnDestinationTagClickListener {

    @BindView(R.id.toolbar_destination)
    CenterTitleToolbar mToolbar;
    @BindView(R.id.search_destination)
    SearchView mSearchView;
    @BindView(R.id.rv_travel_destination)
    RecyclerView mRecyclerView;
    @BindView(R.id.tl_travel_destination)
    CommonTabLayout mTabLayout;
    /**
     * Reused across every tab; loadChinaDestinations and onTabSelect reattach it before new data
     * is set, because onPoiSearched may have swapped it out.
     */
    private DestinationAdapter destinationAdapter;
    private com.amap.api.services.poisearch.PoiSearch.Query poiQuery;
    private com.amap.api.services.poisearch.PoiSearch poiSearch;
    private PoiResultAdapter poiAdapter;
    /**
     * onPoiSearched clears and refills this same list before notifying poiAdapter, which was built
     * with it; selectPoi reads titles from it by adapter position.
     */
    private List<PoiItem> poiItems;
    private AMapLocationClient locationClient;

    /**
     * Static so start and startForResult can set it before the activity exists; initEventAndData
     * prefers the intent extra and uses this value only as the default. True means the pick goes
     * back to the caller instead of opening PublishTravelActivity.
     */
    private static boolean selectForResult;

    /**
     * No extra is put here, so initEventAndData falls back to the false set just above.
     */
    public static void start(Context context) {
        selectForResult = false;
        context.startActivity(new Intent(context, TravelDestinationActivity.class));
    }

    /**
     * The caller receives the chosen text in onActivityResult for requestCode, under "destination"
     * with RESULT_OK.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent =new Intent(context,TravelDestinationActivity.class);
        intent.putExtra("select_for_result", true);
        selectForResult = true;
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onTagSelected(String destination) {
        finishWithDestination(destination);
    }

    @Override
    protected void initEventAndData() {
        // The extra wins when present, so result mode stays set even if another start call has
        // since changed the static flag.
        selectForResult = getIntent().getBooleanExtra("select_for_result", selectForResult);
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setTitle("选择目的地");
        mToolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

        // RxSearchView emits the current (empty) text on subscribe, so searchPlaces runs once at
        // once and loads china.json, then again on every edit.
        com.jakewharton.rxbinding2.support.v7.widget.RxSearchView.queryTextChanges(mSearchView).subscribe(
                value -> searchPlaces(value));

        poiItems = new ArrayList<>();
        poiAdapter = new PoiResultAdapter(poiItems)
                .setOnItemClickListener(position -> selectPoi(position));

        // setOnceLocation(true) asks for a single high-accuracy fix; onLocationChanged saves it
        // and adds a second search-box subscription centred on it.
        locationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption locationOption = new AMapLocationClientOption()
                .setOnceLocation(true)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();

        // The query is set per search in searchPlaces or searchNearby; every searchPOIAsyn reports
        // back to onPoiSearched.
        poiSearch = new com.amap.api.services.poisearch.PoiSearch(mContext, null);
        poiSearch.setOnPoiSearchListener(this);


        destinationAdapter = new DestinationAdapter(mContext)
                .setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(destinationAdapter);

        // Tab positions map to the switch in onTabSelect: 0 loads china.json, 1
        // international.json, 2 the nearby string array.
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("国内"));
        mTabEntities.add(new TabEntity("国际/港澳台"));
        mTabEntities.add(new TabEntity("周边"));
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Put the tag adapter back first, since a POI search may have left poiAdapter
                // attached.
                mRecyclerView.setAdapter(destinationAdapter);
                switch (position) {
                    // default also covers position 0, so any index other than 1 or 2 loads
                    // china.json.
                    default: // 国内
                        io.reactivex.Flowable.just("china.json")
                                .map(TravelDestinationActivity.this::loadChinaFromAsset)
                                .compose(RxTransformers.ioToMainTransformer())
                                .subscribe(TravelDestinationActivity.this::showChinaDestinations
                                        , e -> {
                                            showChinaLoadError(e);
                                        });
                        break;
                    case 1:  // 国际
                        io.reactivex.Flowable.just("international.json")
                                .map(TravelDestinationActivity.this::loadInternationalFromAsset)
                                .compose(RxTransformers.ioToMainTransformer())
                                .subscribe(TravelDestinationActivity.this::showInternationalDestinations
                                        , e -> {
                                            showInternationalLoadError(e);
                                        });
                        break;
                    case 2: // 周边
                        // No scheduler is composed on this chain, so it runs on the thread that
                        // selects the tab; toList turns the single bean into a one-element list
                        // for the adapter.
                        io.reactivex.Flowable.<String[]>just(getResources().getStringArray(R.array.nearby))
                                .map(strings -> Arrays.asList(strings))
                                .map(TravelDestinationActivity::createNearbyDestination)
                                .toList()
                                .subscribe(TravelDestinationActivity.this::showNearbyDestinations
                                        , e -> {
                                            showNearbyLoadError(e);
                                        });
                        break;
                }
                mRecyclerView.smoothScrollToPosition(0);
            }

            // Reselecting the current tab does nothing; data reloads only when the selected tab
            // changes.
            @Override
            public void onTabReselect(int position) {

            }

        });

        // Fills the tag list from china.json before any tab is touched.
        loadChinaDestinations();
    }

    /**
     * The back arrow is routed through onBackPressedSupport, so it behaves like the back key
     * rather than a bare finish().
     */
    private void onNavigationClick(View click) {
        onBackPressedSupport();
    }

    /**
     * Empty text restores the china.json tags; any other text runs an asynchronous POI search with
     * no type or city filter, using the coordinates saved in LocationPrefs as the query location.
     */
    private void searchPlaces(CharSequence destination) {
        if (TextUtils.isEmpty(destination)) {
            loadChinaDestinations();
        } else {
            poiQuery = new com.amap.api.services.poisearch.PoiSearch.Query(destination.toString(), "", "");
            poiQuery.setLocation(new LatLonPoint(LocationPrefs.getLatitude(),
                    LocationPrefs.getLongitude()));
            poiSearch.setQuery(poiQuery);
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Mirrors finishWithDestination with the tapped POI's title; position must index the poiItems
     * contents the adapter currently shows.
     */
    private void selectPoi(int position) {
        if (selectForResult) {
            Intent intent = new Intent();
            intent.putExtra("destination", poiItems.get(position).getTitle());
            setResult(RESULT_OK, intent);
        } else {
            PublishTravelActivity.start(mContext, poiItems.get(position).getTitle());
        }
        finish();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Any nonzero error code drops the fix: nothing is saved and no nearby-search subscription
        // is added.
        if (aMapLocation.getErrorCode() != 0) {
            return;
        }
        // AMapLocation 转 LocationBean
        LocationPrefs.saveLocation(new Gson().
                fromJson(aMapLocation.toJson(1).toString(),LocationBean.class));
        // After a fix, later non-empty changes in the search view also run searchNearby, centred
        // on this fix.
        com.jakewharton.rxbinding2.support.v7.widget.RxSearchView.queryTextChanges(mSearchView)
                .skipInitialValue().filter(destination -> !TextUtils.isEmpty(destination))
                .subscribe(destination -> {
                    searchNearby(aMapLocation, destination);
                });
    }

    /**
     * An empty query falls back to the saved city name.
     */
    private void searchNearby(AMapLocation aMapLocation, CharSequence destination) {
        // Unlike searchPlaces, the coordinates come straight from the AMapLocation passed in, not
        // from LocationPrefs.
        poiQuery = new com.amap.api.services.poisearch.PoiSearch.Query(
                TextUtils.isEmpty(destination) ? LocationPrefs.getCity() : destination.toString(),
                "", "");
        poiQuery.setLocation(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        // poiQuery and poiSearch are shared with searchPlaces, so after one edit both searches may
        // run and onPoiSearched shows whichever result arrives last.
        poiSearch.setQuery(poiQuery);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(com.amap.api.services.poisearch.PoiResult poiResult, int errorCode) {
        // Only code 1000 counts as success; any other code leaves poiItems and the attached
        // adapter unchanged and shows a toast.
        if (errorCode == 1000) {
            poiItems.clear();
            poiItems.addAll(poiResult.getPois());
            poiAdapter.notifyDataSetChanged();
            // Switches the list over to POI results; the tags come back only after a tab change or
            // clearing the search box.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(poiAdapter);
        } else {
            ToastUtils.show("获取位置信息失败");
        }
    }

    /**
     * Only searchPOIAsyn is called here, so this single-item callback has nothing to handle.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Used at start and whenever the search text becomes empty; it goes through its own loader and
     * handlers rather than the tab listener.
     */
    private void loadChinaDestinations() {
        mRecyclerView.setAdapter(destinationAdapter);
        io.reactivex.Flowable.just("china.json")
                .map(this::loadDestinationsFromAsset)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(this::showDestinations
                        , e -> {
                            showLoadError(e);
                        });
    }

    /**
     * Joins every line of the asset into one string, dropping line breaks, and parses it with Gson
     * as a List of DestinationBean. The reader is closed even if reading fails; an IOException
     * from open or readLine propagates into the Flowable's map and reaches the error callback, as
     * does a null parse result, which RxJava 2's map refuses.
     */
    private List loadDestinationsFromAsset(String fileName) throws IOException {
        AssetManager assetManager = mContext.getAssets();
        BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)));
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            bf.close();
        }
        Type type = new com.google.gson.reflect.TypeToken<List<DestinationBean>>(){}.getType();
        return new Gson().fromJson(builder.toString(), type);
    }

    /**
     * The Throwable is ignored; every failure shows the same toast.
     */
    private static void showLoadError(Throwable e) {
        ToastUtils.show("加载数据出错！");
    }

    private void showDestinations(List destinations) {
        destinationAdapter.setDestinations(destinations);
    }

    /**
     * Same read-and-parse steps as loadDestinationsFromAsset, used by tab 1 with
     * international.json.
     */
    private List loadInternationalFromAsset(String fileName) throws IOException {
        AssetManager assetManager = mContext.getAssets();
        BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)));
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            bf.close();
        }
        Type type = new com.google.gson.reflect.TypeToken<List<DestinationBean>>(){}.getType();
        return new Gson().fromJson(builder.toString(), type);
    }

    private static void showInternationalLoadError(Throwable e) {
        ToastUtils.show("加载数据出错！");
    }

    private void showInternationalDestinations(List destinations) {
        destinationAdapter.setDestinations(destinations);
    }

    private static void showNearbyLoadError(Throwable e) {
        ToastUtils.show("加载数据出错！");
    }

    /**
     * Wraps all nearby names in one bean under a fixed name; for example an array of three names
     * yields one bean whose list holds those three names.
     */
    private static DestinationBean createNearbyDestination(List<String> array) {
        DestinationBean destination = new DestinationBean();
        destination.setName("周边");
        destination.setList(array);
        return destination;
    }

    private void showNearbyDestinations(List destinations) {
        destinationAdapter.setDestinations(destinations);
    }

    /**
     * Same read-and-parse steps as loadDestinationsFromAsset, used by tab 0 and any unknown tab
     * index.
     */
    private List loadChinaFromAsset(String fileName) throws IOException {
        AssetManager assetManager = mContext.getAssets();
        BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)));
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            bf.close();
        }
        Type type = new com.google.gson.reflect.TypeToken<List<DestinationBean>>(){}.getType();
        return new Gson().fromJson(builder.toString(), type);
    }

    private static void showChinaLoadError(Throwable e) {
        ToastUtils.show("加载数据出错！");
    }

    private void showChinaDestinations(List destinations) {
        destinationAdapter.setDestinations(destinations);
    }

    /**
     * Shared exit for tag clicks and the menu item; because it always calls finish, the picker
     * never stays open after a choice.
     */
    private void finishWithDestination(String destination) {
        if (selectForResult) {
            Intent intent = new Intent();
            intent.putExtra("destination", destination);
            setResult(RESULT_OK, intent);
        } else {
            PublishTravelActivity.start(mContext, destination);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This menu item skips any search and passes a fixed text as the destination; super still
        // runs afterwards, even though the activity is already finishing.
        if (item.getItemId() == R.id.action_destination_discuss) {
            finishWithDestination("商议后决定");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_destination, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_travel_destination;
    }

    /**
     * locationClient is created only in initEventAndData, hence the null check; onDestroy releases
     * the AMap client before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

}
