/*
 * Screen helpers: converts dp to pixels with the app's display density, gives a view's on-screen
 * bounds, and gives the navigation bar height.
 */
package com.seltetix.yuehui.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.seltetix.yuehui.app.App;

public class DisplayUtils {
    public static int dpToPx(float dp) {
        float scale = App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to nearest: 10dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    public static RectF getViewRect(View view) {
        int[] location = new int[2];
        // Uses screen coordinates, so the rectangle is absolute on the display and not relative to
        // the parent.
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    /**
     * 判断是否有虚拟导航键,并返回导航键高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // A device with both a permanent menu key and a back key is treated as having no on-screen
        // bar. Otherwise the system dimen is returned.
        if (ViewConfiguration.get(context).hasPermanentMenuKey() && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)) {
            return 0;
        }
        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }
}
