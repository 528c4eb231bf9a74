/*
 * Opens the Matisse picker for JPEG and PNG images, with camera capture enabled, after requesting
 * camera and storage-read permission through RxPermissions. Each of the three entry points filters
 * the combined permission result through a check that shows a denial text and lets only true
 * through. It then builds the picker for its host: multi-select from an activity, multi-select
 * from a fragment, or a single circular crop from an activity. Captured photos go through the file
 * provider authority given to CaptureStrategy, and the chosen images are returned under
 * requestCode.
 */
package com.seltetix.yuehui.ui.image;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.ui.widget.CropImageView;

public class ImagePicker {

    /**
     * count is the most images that can be picked; numbered selection is on only when count > 1.
     * For example, count 1 gives a plain single choice, and count 9 gives a numbered choice of up
     * to 9.
     */
    public static void pickFromActivity(Activity activity, int count, int requestCode) {
        new RxPermissions(activity)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .filter(ImagePicker::checkPermissionGranted)
                .subscribe(granted -> startMatisse(activity, count, requestCode, granted));
    }

    /**
     * A false result shows the denial text and stops the chain, so the picker never opens.
     */
    private static boolean checkPermissionGranted(Boolean granted) {
        if (!granted) {
            ToastUtils.show("权限被拒绝，不能使用本功能");
        }
        return granted;
    }

    /**
     * granted is always true here, because the filter has already dropped false.
     */
    private static void startMatisse(Activity activity, int count, int requestCode, Boolean granted) {
        Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .capture(true)
                .countable(count > 1)
                .maxSelectable(count)
                .isCrop(false)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.seltetix.yuehui.fileProvider"))
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(requestCode);
    }

    /**
     * Works like pickFromActivity, except that permissions are requested on the fragment's
     * activity while the picker is launched from the fragment, so requestCode comes back to the
     * fragment.
     */
    public static void pickFromFragment(Fragment fragment, int count, int requestCode) {
        new RxPermissions(fragment.getActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .filter(ImagePicker::checkFragmentPermissionGranted)
                .subscribe(granted -> startMatisseForFragment(fragment, count, requestCode, granted));
    }

    private static boolean checkFragmentPermissionGranted(Boolean granted) {
        if (!granted) {
            ToastUtils.show("权限被拒绝，不能使用本功能");
        }
        return granted;
    }

    private static void startMatisseForFragment(Fragment fragment, int count, int requestCode, Boolean granted) {
        Matisse.from(fragment)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .capture(true)
                .countable(count > 1)
                .isCrop(false)
                .maxSelectable(count)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.seltetix.yuehui.fileProvider"))
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(requestCode);
    }

    /**
     * Picks exactly one image, cropped with the CIRCLE crop style; ImageSizeFilter rejects images
     * whose width or height is under 600 pixels.
     */
    public static void pickCropped(Activity activity, int requestCode) {
        new RxPermissions(activity)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .filter(ImagePicker::checkCropPermissionGranted)
                .subscribe(granted -> startCropMatisse(activity, requestCode, granted));
    }

    private static boolean checkCropPermissionGranted(Boolean granted) {
        if (!granted) {
            ToastUtils.show("权限被拒绝，不能使用本功能");
        }
        return granted;
    }

    /**
     * Numbered selection is off and only one image can be picked, since the crop works on a single
     * image.
     */
    private static void startCropMatisse(Activity activity, int requestCode, Boolean granted) {
        Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .capture(true)
                .countable(false)
                .maxSelectable(1)
                .isCrop(true)
                .cropStyle(CropImageView.Style.CIRCLE)
                .addFilter(new ImageSizeFilter())
                .isCropSaveRectangle(true)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.seltetix.yuehui.fileProvider"))
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(requestCode);
    }
}
