/*
 * Shows a bottom-anchored dialog offering camera, gallery and video, plus a close button. Each
 * option click first passes through a runtime permission request. If every requested permission is
 * granted, the item listener receives index 0, 1 or 2. If any is refused, a toast says the
 * required permission was denied and the dialog dismisses itself. Every dismissal is forwarded to
 * the optional dismiss listener before the framework's own handling.
 */
package com.seltetix.yuehui.widget;

import android.Manifest;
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
import com.seltetix.yuehui.common.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MoodDialogFragment extends DialogFragment {
    private OnItemClickListener itemClickListener;
    /**
     * Called from onDismiss for every dismissal path, whether the close button, a permission
     * refusal or the system.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public static MoodDialogFragment newInstance() {

        Bundle args = new Bundle();
        MoodDialogFragment fragment = new MoodDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public MoodDialogFragment setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public MoodDialogFragment setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pop_mood, container);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // Bottom gravity plus a transparent window background makes the layout's own
            // background the visible panel at the bottom edge.
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        // For each click, ensure emits a single Boolean that is true only when every listed
        // permission is granted. Camera and gallery both ask for camera plus storage access. The
        // filter runs after the permission result, so with no listener set the result is discarded
        // and neither the callback nor the denial toast happens. Stream errors are printed.
        RxView.clicks(root.findViewById(R.id.pi_mood_pop_camera))
                .compose(new RxPermissions(getActivity()).ensure(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                .filter(granted -> itemClickListener != null).subscribe(this::onCameraPermission, Throwable::printStackTrace);

        RxView.clicks(root.findViewById(R.id.pi_mood_pop_gallery))
                .compose(new RxPermissions(getActivity()).ensure(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                .filter(granted -> itemClickListener != null).subscribe(this::onGalleryPermission, Throwable::printStackTrace);

        // Video also asks for RECORD_AUDIO, so refusing the microphone alone is enough to block
        // this option.
        RxView.clicks(root.findViewById(R.id.pi_mood_pop_video))
                .compose(new RxPermissions(getActivity()).ensure(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                .filter(granted -> itemClickListener != null).subscribe(this::onVideoPermission, Throwable::printStackTrace);
        RxView.clicks(root.findViewById(R.id.iv_publish_mood_close))
                .subscribe(this::onCloseClick);
        return root;
    }

    /**
     * The listener is known to be non-null here because the filter upstream has already checked
     * it.
     */
    private void onCameraPermission(Boolean granted) {
        if (granted) {
            itemClickListener.onItemClick(0);
        } else {
            ToastUtils.show("必要权限被拒绝，该功能无法使用");
            dismiss();
        }

    }

    /**
     * Gallery maps to index 1. The camera permission is requested for this option too, so refusing
     * it blocks gallery access as well.
     */
    private void onGalleryPermission(Boolean granted) {
        if (granted) {
            itemClickListener.onItemClick(1);
        } else {
            ToastUtils.show("必要权限被拒绝，该功能无法使用");
            dismiss();
        }

    }

    /**
     * Video maps to index 2. A refusal closes the dialog, so the user has to reopen it to try
     * again.
     */
    private void onVideoPermission(Boolean granted) {
        if (granted) {
            itemClickListener.onItemClick(2);
        } else {
            ToastUtils.show("必要权限被拒绝，该功能无法使用");
            dismiss();
        }

    }

    private void onCloseClick(Object o) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss listener runs before super removes the fragment, so the callback sees the
        // fragment still attached.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The remove-then-add pair keeps a repeated show from adding an attached instance
            // twice. Exceptions are printed, never rethrown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
