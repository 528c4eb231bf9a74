package com.seltetix.yuehui.model.bean.system;

/**
 * A location fix as read from the location JSON (lat, lon, province, city) and stored again by
 * LocationPrefs.
 */
public class LocationBean {
    private double lat;
    private double lon;
    private String province;
    private String city;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
