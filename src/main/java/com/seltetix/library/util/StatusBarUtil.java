package com.seltetix.library.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of an activity's window. The system draws its colour from API 21 on; before that
 * these calls do nothing.
 */
public class StatusBarUtil {

    /**
     * Paints the status bar in the solid colour; the content stays below it.
     */
    public static void setColor(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Lays the content out under the status bar, which is painted in the colour (its alpha lets
     * the content show through).
     */
    public static void setTranslucentStatus(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            setColor(activity, color);
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Lays the content out under the status bar, shaded with black of the alpha (0 to 255; 0
     * leaves the content fully visible), as for a header image under a collapsing toolbar.
     */
    public static void setTranslucent(Activity activity, int alpha) {
        setTranslucentStatus(activity, Color.argb(alpha, 0, 0, 0));
    }
}
