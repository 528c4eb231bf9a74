// Stand-in for Matisse (com.zhihu.matisse): IncapableCause, why an image cannot be chosen and how
// to tell the user (toast, dialog or not at all).
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

public class IncapableCause {
    public static final int TOAST = 0x00;
    public static final int DIALOG = 0x01;
    public static final int NONE = 0x02;

    private final int mForm;
    private final String mMessage;

    public IncapableCause(int form, String message) {
        mForm = form;
        mMessage = message;
    }

    public static void handleCause(Context context, IncapableCause cause) {
        if (cause == null) {
            return;
        }
        switch (cause.mForm) {
            case NONE:
                break;
            case DIALOG:
                new AlertDialog.Builder(context).setMessage(cause.mMessage).setPositiveButton("确定", null).show();
                break;
            case TOAST:
            default:
                Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
