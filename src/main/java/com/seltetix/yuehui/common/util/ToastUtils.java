/*
 * show reuses the shared instance built on App's context, stores the message, then builds and
 * shows a new Toast. createToast reads the stored message, so setMessage must come first when it
 * is called directly.
 */
package com.seltetix.yuehui.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.App;

/**
 * Shows a centered short toast built from R.layout.dialog_toast. One shared instance is created
 * lazily on the first show call.
 */
public class ToastUtils {

    static ToastUtils instance;

    Toast toast;
    Context context;

    String message;

    public static void show(String msg) {
        if (instance == null) {
            instance = new ToastUtils(App.getInstance());
        }
        instance.setMessage(msg);
        instance.createToast().show();
    }

    public ToastUtils(Context context) {
        this.context = context;
    }

    public Toast createToast() {
        // Each call inflates a new view and creates a new Toast; the toast field keeps only the
        // latest one.
        View parent_view = View.inflate(context, R.layout.dialog_toast, null);
        TextView tv_toast_msg = parent_view.findViewById(R.id.tv_toast_msg);
        toast = new Toast(context);
        toast.setView(parent_view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        tv_toast_msg.setText(message);
        return toast;
    }


    public void setMessage(String message) {
        this.message = message;
    }
}
