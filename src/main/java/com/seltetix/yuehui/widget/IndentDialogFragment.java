/*
 * Shows a dialog pinned to the bottom of the screen with six option rows and a close button. Each
 * option reports a fixed index from 0 to 5 to the item listener. Closing, or any other dismissal,
 * runs the dismiss listener first and then the normal fragment teardown. Callers create it with
 * newInstance, chain the two setters, and call the overridden show.
 */
package com.seltetix.yuehui.widget;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;

public class IndentDialogFragment extends DialogFragment {
    /**
     * Read each time a click arrives rather than captured when the view is built, so it can be set
     * or replaced at any point; clicks made while it is null are dropped.
     */
    private OnItemClickListener itemClickListener;

    private DialogInterface.OnDismissListener dismissListener;


    /**
     * The arguments bundle stays empty because all configuration goes through the chained setters.
     */
    public static IndentDialogFragment newInstance() {
        Bundle args = new Bundle();
        IndentDialogFragment fragment = new IndentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public IndentDialogFragment setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public IndentDialogFragment setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pop_indent, container);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // Bottom gravity anchors the dialog to the screen edge, and the fully transparent
            // background lets the inflated layout's own background show instead of the default
            // dialog frame.
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        // Option indices follow layout order: travel 0, meal 1, film 2, sing 3, sport 4, other 5.
        // Callers switch on these numbers, so changing the order or the count changes their
        // meaning.
        RxView.clicks(root.findViewById(R.id.pi_together_travel))
                .filter(o -> itemClickListener != null)
                .subscribe(o -> itemClickListener.onItemClick(0));

        RxView.clicks(root.findViewById(R.id.pi_together_meal))
                .filter(o -> itemClickListener != null)
                .subscribe(o -> itemClickListener.onItemClick(1));

        RxView.clicks(root.findViewById(R.id.pi_together_film))
                .filter(o -> itemClickListener != null)
                .subscribe(o -> itemClickListener.onItemClick(2));

        RxView.clicks(root.findViewById(R.id.pi_together_sing))
                .filter(o -> itemClickListener != null)
                .subscribe(o -> itemClickListener.onItemClick(3));

        RxView.clicks(root.findViewById(R.id.pi_together_sport))
                .filter(o -> itemClickListener != null)
                .subscribe(o -> itemClickListener.onItemClick(4));

        RxView.clicks(root.findViewById(R.id.pi_together_other))
                .filter(o -> itemClickListener != null)
                .subscribe(o -> itemClickListener.onItemClick(5));

        // Goes through dismiss, so the dismiss listener in onDismiss fires for the close button as
        // well.
        RxView.clicks(root.findViewById(R.id.iv_publish_indent_close))
                .subscribe(this::onCloseClick);

        return root;
    }

    private void onCloseClick(Object o) {
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The fragment is removed before it is added, so calling show again on an instance
            // that is still attached does not add it twice. Both commits allow state loss so they
            // can run after the host has saved its state. Any exception is printed rather than
            // thrown, so a failed show is silent to the caller.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external listener runs before super, while the fragment is still attached.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }
}
