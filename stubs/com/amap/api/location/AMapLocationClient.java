// Stand-in for the AMap location SDK (com.amap.api.location): no device or network location here,
// so startLocation delivers one fix taken from the system property yuehui.location =
// "lat,lon,province,city" (default Beijing, 39.90923,116.397428,北京市,北京市). Setting
// yuehui.location.error to a non-zero code makes the fix fail with that code instead. The fix
// reaches the listener on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final String DEFAULT_FIX = "39.90923,116.397428,北京市,北京市";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Posts one fix to the listener. The setting is read on each call, so a change takes effect
     * on the next start.
     */
    public void startLocation() {
        if (destroyed || listener == null) {
            return;
        }
        AMapLocationListener target = listener;
        AMapLocation fix = readFix();
        handler.post(() -> {
            if (!destroyed) {
                target.onLocationChanged(fix);
            }
        });
    }

    /** Stops the client: a fix not yet delivered is dropped and later starts do nothing. */
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private static AMapLocation readFix() {
        int error = Integer.parseInt(System.getProperty("yuehui.location.error", "0").trim());
        if (error != 0) {
            return new AMapLocation(error);
        }
        String setting = System.getProperty("yuehui.location", DEFAULT_FIX);
        String[] parts = setting.split(",");
        if (parts.length != 4) {
            throw new IllegalArgumentException("yuehui.location must be \"lat,lon,province,city\": " + setting);
        }
        return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                parts[2].trim(), parts[3].trim());
    }
}
