/*
 * System-service helpers: checks whether a network is present, and copies text to the clipboard
 * with a toast to confirm.
 */
package com.seltetix.yuehui.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.seltetix.yuehui.app.App;

public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that an active network is reported, not that it can reach the server.
        return manager.getActiveNetworkInfo() != null;
    }

    public static void copyToClipboard(Context context, String text) {
        // The clip label is "url" whatever text is copied.
        ClipData clipData = ClipData.newPlainText("url", text);

        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);

        ToastUtils.show("已复制到剪贴板");
    }
}
