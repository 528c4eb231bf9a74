package com.seltetix.yuehui.money;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.mood.Moods;
import com.seltetix.yuehui.ui.mood.activity.PublishMoodActivity;
import com.seltetix.yuehui.ui.publish.common.PublishIndentActivity;
import com.seltetix.yuehui.ui.publish.common.PublishSuccessActivity;
import com.zhihu.matisse.ui.MatisseActivity;
import com.seltetix.yuehui.server.StandInServer;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the gift and wallet tests share. */
final class Wallet {
    private Wallet() {
    }

    /**
     * A new account of that sex ("1" man, "2" woman) signed in on the login screen; the main screen
     * then loads the system data (gift catalogue) and the profile, and logs in to IM.
     */
    static Accounts.Account signIn(StandInServer server, String sex) {
        return signIn(Accounts.create(server, sex, "北京-北京"), sex);
    }

    /** As signIn, for an account made before. */
    static Accounts.Account signIn(Accounts.Account created, String sex) {
        Accounts.Account account = Accounts.login(created);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestEnv.waitUntil(() -> sex.equals(UserPreferences.getSex()) && im(account).equals(ImCloud.account()));
        main.pause().stop().destroy();
        return account;
    }

    static String im(Accounts.Account account) {
        return "u" + account.userId;
    }

    /** The text of the latest toast (the app's toasts carry their own layout). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** The dialog shown last (the app's dialogs are the support library's). */
    static android.support.v7.app.AlertDialog dialog() {
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a dialog button; the dialog hands the tap on through the main looper. */
    static void press(android.support.v7.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        TestEnv.settle();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The row at that position of a list, once it is laid out. */
    static View row(RecyclerView list, int position) {
        TestEnv.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at that position of a list. */
    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** A view of the dialog shown last. */
    static <T extends View> T dialog(int id) {
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps the pay way at that index on the bottom sheet a package tap opened. */
    static void payWith(int way) {
        ShadowToast.reset();
        ViewGroup panel = dialog(R.id.ll_recharge_dialog_panel);
        panel.getChildAt(way).performClick();
    }

    /**
     * Recharges the package at that position on the account page with Alipay, which answers
     * unpaid; then the test's own call marks the order paid, as the payment provider would report.
     */
    static void buyDiamonds(StandInServer server, Accounts.Account account, int position) {
        ActivityController<AccountActivity> page = Robolectric.buildActivity(AccountActivity.class).setup();
        int before = server.orderIds(account.userId).size();
        tapRow(page.get().findViewById(R.id.rv_account_recharge), position);
        payWith(0);
        TestEnv.waitUntil(() -> server.orderIds(account.userId).size() > before && toast() != null);
        List<String> orders = server.orderIds(account.userId);
        assertEquals(true, server.markOrderPaid(orders.get(orders.size() - 1)));
        page.pause().stop().destroy();
    }

    /** Buys the first VIP package on the VIP page (Alipay answers unpaid); the test's call pays it. */
    static void buyVip(StandInServer server, Accounts.Account account) {
        ActivityController<VipActivity> page = Robolectric.buildActivity(VipActivity.class).setup();
        tapRow(page.get().findViewById(R.id.rv_vip_price), 0);
        payWith(0);
        TestEnv.waitUntil(() -> server.orderIds(account.userId).size() == 1 && toast() != null);
        assertEquals(true, server.markOrderPaid(server.orderIds(account.userId).get(0)));
        page.pause().stop().destroy();
    }

    /** The diamonds the account page shows after loading. */
    static String diamonds() {
        ActivityController<AccountActivity> page = Robolectric.buildActivity(AccountActivity.class).setup();
        TextView diamonds = page.get().findViewById(R.id.tv_account_diamond);
        TestEnv.waitUntil(() -> diamonds.getText().toString().endsWith("个"));
        String text = diamonds.getText().toString();
        page.pause().stop().destroy();
        return text;
    }

    /**
     * Publishes through the publish form a meal invitation open to anyone, any time; returns the
     * intent of the success page the form opens.
     */
    static Intent publishInvitation() {
        PublishIndentActivity form = Robolectric.buildActivity(PublishIndentActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        ((TextView) form.findViewById(R.id.et_indent_content)).setText("一起吃火锅");
        form.findViewById(R.id.ptl_indent_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_casual).performClick();
        form.findViewById(R.id.rb_indent_both).performClick();
        form.findViewById(R.id.tv_indent_publish).performClick();
        TestEnv.waitUntil(form::isFinishing);
        return started(form, PublishSuccessActivity.class);
    }

    /** Publishes through the mood form a post with one photo picked from the device. */
    static void publishMood() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublishMoodActivity form = Robolectric.buildActivity(PublishMoodActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        RecyclerView grid = form.findViewById(R.id.rv_select_images);
        TestEnv.waitUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.iv_select_photo_item).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(Moods.jpeg("m.jpg")))));
        ((TextView) form.findViewById(R.id.et_publish_mood_content)).setText("今天天气不错");
        form.findViewById(R.id.tv_publish_mood_publish).performClick();
        TestEnv.waitUntil(form::isFinishing);
    }

    /** The screen an activity started last, checked to be of that class. */
    static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }
}
