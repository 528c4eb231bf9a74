package com.seltetix.yuehui.money;

import android.app.Activity;
import android.app.Dialog;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.server.StandInServer;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;

import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Steps the gift, wallet and profile tests share: signing in, dialogs, lists, pictures, screens. */
public final class Screens {
    private Screens() {
    }

    /**
     * A new account of that sex ("1" man, "2" woman) signed in on the login screen; the main screen
     * then loads the system data (gift catalogue) and the profile, and logs in to IM.
     */
    public static Accounts.Account signIn(StandInServer server, String sex) {
        return signIn(Accounts.create(server, sex, "北京-北京"), sex);
    }

    /** As signIn, for an account made before. */
    public static Accounts.Account signIn(Accounts.Account created, String sex) {
        grantPictures();
        return Accounts.signInOnMain(created, sex);
    }

    /** Lets the app use the camera and storage, as the image picker asks. */
    public static void grantPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static String im(Accounts.Account account) {
        return "u" + account.userId;
    }

    /** The dialog shown last (the app's dialogs are the support library's). */
    public static android.support.v7.app.AlertDialog dialog() {
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a dialog button; the dialog hands the tap on through the main looper. */
    public static void press(android.support.v7.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        TestEnv.settle();
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }


    /** Taps the row at that position of a list. */
    public static void tapRow(RecyclerView list, int position) {
        TestEnv.row(list, position).performClick();
    }

    /** A view of the dialog shown last. */
    public static <T extends View> T dialog(int id) {
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * The next screen started of that class (screens the app started before it, such as the image
     * picker, stay on Robolectric's list and are passed over).
     */
    public static Intent started(Activity from, Class<?> screen) {
        while (true) {
            TestEnv.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
    }

    /** A JPEG of that size in the app's cache, as the image picker would return it. */
    public static String jpeg(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Answers the image picker an activity started last with those files. */
    public static void pick(Activity activity, String... paths) {
        Intent picker;
        do {
            // Screens started earlier stay on Robolectric's list of started activities.
            TestEnv.waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (picker.getComponent() == null || !MatisseActivity.class.getName().equals(picker.getComponent().getClassName()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(paths))));
    }

    /** The diamonds the account page shows after loading. */
    public static String diamonds() {
        ActivityController<AccountActivity> page = Robolectric.buildActivity(AccountActivity.class).setup();
        TextView diamonds = page.get().findViewById(R.id.tv_account_diamond);
        TestEnv.waitUntil(() -> diamonds.getText().toString().endsWith("个"));
        String text = diamonds.getText().toString();
        page.pause().stop().destroy();
        return text;
    }
}
