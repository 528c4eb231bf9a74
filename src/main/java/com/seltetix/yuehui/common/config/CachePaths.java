/*
 * Builds cache and external-storage directory paths once, at class initialization, from the App
 * instance, so App must already exist before first access.
 */
package com.seltetix.yuehui.common.config;

import android.os.Environment;

import com.seltetix.yuehui.app.App;

import java.io.File;

public class CachePaths {
    public static final String dataDir = App.getInstance().getCacheDir().getAbsolutePath()
            + File.separator + "data";
    public static final String netCacheDir = dataDir + "/NetCache";
    public static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "xtw" + File.separator + "yuehui";
}
