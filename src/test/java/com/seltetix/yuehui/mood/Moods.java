package com.seltetix.yuehui.mood;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.main.fragment.MoodFragment;
import com.seltetix.yuehui.ui.mood.activity.PublishMoodActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyVideoActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the mood and verification tests share. */
public final class Moods {

    private Moods() {
    }

    /** Camera, storage, microphone and location allowed, as a user would allow them. */
    public static void grantMedia() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** A small JPEG in the app's cache, as the picker would return it. */
    public static String jpeg(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** The text of the latest toast (the app's toasts carry their own layout). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** The support-library dialog shown last, once it shows. */
    public static AlertDialog dialog() {
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a button of a dialog; its listener runs from the main looper. */
    public static void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen started last (by any activity: Robolectric keeps one list, newest first), checked to
     * be of that class; the list is emptied.
     */
    public static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        forget(from);
        assertEquals(screen.getName(), next == null || next.getComponent() == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** As started, for a screen started for a result. */
    public static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> screen) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        forget(from);
        assertEquals(screen.getName(), next == null ? null : next.intent.getComponent().getClassName());
        return next;
    }

    /** Forgets the screens started so far. */
    public static void forget(Activity any) {
        while (shadowOf(any).getNextStartedActivity() != null) {
            // dropped
        }
        while (shadowOf(any).getNextStartedActivityForResult() != null) {
            // dropped
        }
    }

    /**
     * Taps a view that opens the image picker, and answers the picker with these files as the
     * picker does.
     */
    public static void pick(Activity screen, View tap, String... paths) {
        forget(screen);
        tap.performClick();
        TestEnv.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent picker = startedForResult(screen, MatisseActivity.class).intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(paths))));
    }

    /** Publishes on the mood form (photo mode) a post with this text and these photos. */
    public static void publish(String text, String... photos) {
        PublishMoodActivity form = Robolectric.buildActivity(PublishMoodActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        RecyclerView grid = form.findViewById(R.id.rv_select_images);
        for (String photo : photos) {
            pick(form, TestEnv.row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.iv_select_photo_item), photo);
        }
        ((TextView) form.findViewById(R.id.et_publish_mood_content)).setText(text);
        form.findViewById(R.id.tv_publish_mood_publish).performClick();
        TestEnv.waitUntil(form::isFinishing);
    }

    /** The main screen on its 心情 tab. */
    public static MainActivity moodTab() {
        grantMedia();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_main)).getTabAt(2).select();
        TestEnv.settle();
        return main;
    }

    public static MoodFragment moodFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoodFragment) {
                return (MoodFragment) f;
            }
        }
        throw new AssertionError("no mood tab");
    }

    /** The list of the 心情 sub-tab of that type ("0" 关注, "1" 全部, "2" 同城, "3" 晒现场). */
    public static RecyclerView feed(MainActivity main, String type) {
        for (Fragment f : moodFragment(main).getChildFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no mood list " + type);
    }


    /** The text of a TextView in the row at that position. */
    public static String text(RecyclerView list, int position, int id) {
        return ((TextView) TestEnv.row(list, position).findViewById(id)).getText().toString();
    }


    /** Answers the recorder a screen just started with the recorder stand-in's own result; the clip's path. */
    public static String record(Activity screen) {
        ShadowActivity.IntentForResult record = startedForResult(screen, AliyunVideoRecorder.class);
        AliyunVideoRecorder recorder = Robolectric.buildActivity(AliyunVideoRecorder.class, record.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        shadowOf(screen).receiveResult(record.intent, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        return shadowOf(recorder).getResultIntent().getStringExtra("output_path");
    }

    /** Publishes on the mood form (video mode) a clip from the recorder with this text. */
    public static void publishVideo(String text) {
        grantMedia();
        PublishMoodActivity form = Robolectric.buildActivity(PublishMoodActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        record(form);
        ((TextView) form.findViewById(R.id.et_publish_mood_content)).setText(text);
        form.findViewById(R.id.tv_publish_mood_publish).performClick();
        TestEnv.waitUntil(form::isFinishing);
    }

    /** Records and submits a verification video on 视频认证, as the signed-in user. */
    public static void submitVerificationVideo() {
        grantMedia();
        VerifyVideoActivity verify = Robolectric.buildActivity(VerifyVideoActivity.class).setup().get();
        verify.findViewById(R.id.iv_verify_video).performClick();
        record(verify);
        verify.findViewById(R.id.tv_verify_video_submit).performClick();
        TestEnv.waitUntil(verify::isFinishing);
    }

    /**
     * Reports a TextureView's surface ready, as the framework does once a hardware-drawn window
     * shows it (Robolectric draws none).
     */
    public static void surfaceReady(TextureView view) {
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
    }
}
