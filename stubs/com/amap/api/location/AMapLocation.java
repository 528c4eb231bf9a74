// Stand-in for the AMap location SDK (com.amap.api.location): one fix, a Location with the
// province and city of the place and an error code (0 = a good fix).
package com.amap.api.location;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class AMapLocation extends Location {

    private final int errorCode;
    private final String province;
    private final String city;

    AMapLocation(double latitude, double longitude, String province, String city) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.errorCode = 0;
        this.province = province;
        this.city = city;
    }

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
        this.province = "";
        this.city = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    /**
     * The fix as JSON with the keys lat, lon, province, city (and errorCode). The app passes 1;
     * every kind gives the same keys here.
     */
    public JSONObject toJson(int kind) {
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", errorCode);
            if (errorCode == 0) {
                json.put("lat", getLatitude());
                json.put("lon", getLongitude());
                json.put("province", province);
                json.put("city", city);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
