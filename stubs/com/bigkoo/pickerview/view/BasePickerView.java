// Stand-in for Android-PickerView (com.bigkoo.pickerview): BasePickerView, the picker shown as a
// dialog with the wheels and the 确定/取消 buttons; 确定 hands the choice to the picker's listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

public abstract class BasePickerView {

    protected final Context context;
    private final boolean outSideCancelable;
    private AlertDialog dialog;

    protected BasePickerView(Context context, boolean outSideCancelable) {
        this.context = context;
        this.outSideCancelable = outSideCancelable;
    }

    /** Builds the wheels for the current data and selection. */
    protected abstract View createContentView();

    /** Reports the current selection; the view is the confirm button. */
    protected abstract void onSubmit(View clickView);

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setView(createContentView())
                .setPositiveButton("确定", (DialogInterface d, int which) -> onSubmit(dialog.getButton(which)))
                .setNegativeButton("取消", null)
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
    }
}
