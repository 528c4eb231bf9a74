/*
 * Searches nearby places with the AMap POI search and lets the user pick one. Each change of the
 * search text starts a new search near the location and city saved in LocationPrefs. The results
 * refill the list the adapter was given, and the adapter is then notified. Choosing a row or the
 * hide item sets RESULT_OK and finishes the activity. A reply to any query other than the latest
 * is ignored.
 */
package com.seltetix.yuehui.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.ui.location.adapter.PoiResultAdapter;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在位置: places around my saved location, or those matching the search text. The chosen place
 * returns under "location", "lat" and "lon"; "隐藏位置" in the toolbar returns that name alone.
 */
public class LocationActivity extends BaseSimpleActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * The request code the callers' onActivityResult reads the place under.
     */
    private static final int REQUEST_LOCATION = 121;
    /**
     * The same constant is the menu title, the value returned, and the text onOptionsItemSelected
     * matches, so these three cannot drift apart.
     */
    private static final String HIDE_LOCATION = "隐藏位置";

    private PoiSearch poiSearch;
    /**
     * Holds the latest query sent. onPoiSearched compares each reply's query with it to drop
     * replies from earlier keystrokes.
     */
    private PoiSearch.Query currentQuery;
    /**
     * Handed to the adapter once and afterwards only cleared and refilled in place, never
     * reassigned.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private PoiResultAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LocationActivity.class), REQUEST_LOCATION);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        CenterTitleToolbar toolbar = findViewById(R.id.toolbar_location);
        SearchView searchView = findViewById(R.id.search_location);
        RecyclerView recyclerView = findViewById(R.id.rv_location);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle("所在位置");
        toolbar.setNavigationOnClickListener(v -> finish());

        adapter = new PoiResultAdapter(poiItems).setOnItemClickListener(this::selectPoi);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        // The listener is registered before the text subscription below, because that subscription
        // fires its first search as soon as it is made.
        poiSearch = new PoiSearch(mContext, null);
        poiSearch.setOnPoiSearchListener(this);
        // The first (empty) text lists the places of my city nearest first.
        RxSearchView.queryTextChanges(searchView).subscribe(text -> search(text.toString().trim()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(HIDE_LOCATION).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item goes to the default handling. Hiding returns only "location", with no
        // "lat" or "lon", so callers must expect the coordinates to be missing.
        if (!TextUtils.equals(HIDE_LOCATION, item.getTitle())) {
            return super.onOptionsItemSelected(item);
        }
        setResult(RESULT_OK, new Intent().putExtra("location", HIDE_LOCATION));
        finish();
        return true;
    }

    private void search(String keyword) {
        // The category is empty and the search is limited to the saved city. setLocation centres
        // it on the saved coordinates, and at most 30 results come back per page.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", LocationPrefs.getCity());
        query.setLocation(new LatLonPoint(LocationPrefs.getLatitude(), LocationPrefs.getLongitude()));
        query.setPageSize(30);
        // This is set before searchPOIAsyn, so a late reply to the previous text already counts as
        // stale when it arrives.
        currentQuery = query;
        poiSearch.setQuery(query);
        poiSearch.searchPOIAsyn();
    }

    private void selectPoi(int position) {
        // The position is an index into poiItems, the same list the adapter displays.
        PoiItem poi = poiItems.get(position);
        setResult(RESULT_OK, new Intent()
                .putExtra("location", poi.getTitle())
                .putExtra("lat", poi.getLatLonPoint().getLatitude())
                .putExtra("lon", poi.getLatLonPoint().getLongitude()));
        finish();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // For example, typing "a" and then "ab" quickly: if the reply for "a" arrives after "ab"
        // was sent, it is dropped here.
        if (result != null && currentQuery != null && !currentQuery.equals(result.getQuery())) {
            return;
        }
        // Any code other than 1000 shows a toast and leaves the previous results on screen.
        if (rCode == 1000) {
            poiItems.clear();
            poiItems.addAll(result.getPois());
            adapter.notifyDataSetChanged();
        } else {
            showError("获取位置信息失败");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    private void showError(String msg) {
        ToastUtils.show(msg);
    }
}
