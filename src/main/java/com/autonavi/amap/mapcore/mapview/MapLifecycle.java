/*
 * Lifecycle contract for a map host that mirrors Android fragment callbacks from attach, create
 * and view creation through resume, pause, stop and destroy, plus state save/restore and
 * memory-pressure hooks; getMapController exposes the controller it drives.
 */
package com.autonavi.amap.mapcore.mapview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMapOptions;

public interface MapLifecycle {

    MapController getMapController();

    void onAttach(Context context);

    void onCreate(Activity activity, AMapOptions amapOptions, Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onPause();

    void onStop();

    void onDestroy();

    void onTrimMemory(int level);

    void onLowMemory();
}
