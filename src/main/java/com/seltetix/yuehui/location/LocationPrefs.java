/*
 * Stores and reads the user's last location in a private SharedPreferences file named location.
 * saveLocation writes a LocationBean as Gson JSON and sets the hasLocation flag. Each getter
 * parses that JSON again on every call and uses its value when it exists, otherwise it returns a
 * fixed fallback. setProvince and setCity keep separate strings that the getters use only while no
 * location JSON is stored.
 */
package com.seltetix.yuehui.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.model.bean.system.LocationBean;

public class LocationPrefs {
    /**
     * 纬度
     */
    public static double getLatitude() {
        double lat = 39.90923;
        // When nothing is stored, the default "" makes Gson return null, so the fallback above is
        // kept.
        LocationBean locationBean = new Gson().fromJson(getLocationJson(), LocationBean.class);
        if (locationBean != null) {
            lat = locationBean.getLat();
        }
        return lat;
    }

    /**
     * 经度
     */
    public static double getLongitude() {
        double lon = 116.397428;
        LocationBean locationBean = new Gson().fromJson(getLocationJson(), LocationBean.class);
        if (locationBean != null) {
            lon = locationBean.getLon();
        }
        return lon;
    }

    public static String getProvince() {
        String province = getSavedProvince();
        LocationBean locationBean = new Gson().fromJson(getLocationJson(), LocationBean.class);
        if (locationBean != null) {
            // Once saveLocation has run, the bean's province replaces the saved one even if the
            // bean's value is null, so setProvince no longer affects the result.
            province = locationBean.getProvince();
        }
        return province;
    }

    public static String getCity() {
        String city = getSavedCity();
        LocationBean locationBean = new Gson().fromJson(getLocationJson(), LocationBean.class);
        if (locationBean != null) {
            city = locationBean.getCity();
        }
        return city;
    }

    private static String getSavedProvince() {
        return getPrefs().getString("province", "北京");
    }

    private static String getSavedCity() {
        return getPrefs().getString("city", "北京");
    }

    public static void setProvince(String province) {
        putString("province",province);
    }

    public static void setCity(String city) {
        putString("city",city);
    }

    public static boolean hasLocation() {
        return getPrefs().getBoolean("hasLocation", false);
    }

    public static void saveLocation(LocationBean locationBean) {
        // Gson turns a null bean into the text null, which parses back to null, so the getters
        // then fall back to defaults while hasLocation is still set to true.
        getPrefs().edit().putString("location", new Gson().toJson(locationBean)).apply();
        getPrefs().edit().putBoolean("hasLocation", true).apply();
    }

    private static String getLocationJson() {
        return getPrefs().getString("location", "");
    }

    private static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static SharedPreferences getPrefs() {
        return App.getInstance().getApplicationContext()
                .getSharedPreferences("location", Context.MODE_PRIVATE);
    }
}
