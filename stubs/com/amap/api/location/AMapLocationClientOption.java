// Stand-in for the AMap location SDK (com.amap.api.location): the client's options. The stand-in
// keeps them; a fix always comes from the setting AMapLocationClient reads, whatever the mode.
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Only Hight_Accuracy exists here, while the SDK's mode enum also offers Battery_Saving and
     * Device_Sensors.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    /**
     * Only SignIn exists here, while the SDK's purpose enum also offers Transport and Sport.
     */
    public enum AMapLocationPurpose { SignIn }

    boolean locationCacheEnable;
    boolean onceLocation;
    boolean gpsFirst;
    long httpTimeOut;
    boolean mockEnable;
    AMapLocationPurpose locationPurpose;
    AMapLocationMode locationMode;

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        locationCacheEnable = enable;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long millis) {
        httpTimeOut = millis;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean enable) {
        mockEnable = enable;
        return this;
    }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        locationPurpose = purpose;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }
}
