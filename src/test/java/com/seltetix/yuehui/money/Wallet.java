package com.seltetix.yuehui.money;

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
import com.seltetix.yuehui.server.StandInServer;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        Accounts.Account account = Accounts.login(Accounts.create(server, sex, "北京-北京"));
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

    /** Taps the row at that position of a list once it is laid out. */
    static void tapRow(RecyclerView list, int position) {
        TestEnv.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the pay way at that index on the bottom sheet a package tap opened. */
    static void payWith(int way) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup panel = sheet.findViewById(R.id.ll_recharge_dialog_panel);
        panel.getChildAt(way).performClick();
    }

    /**
     * Recharges the package at that position on the account page with Alipay, which answers
     * unpaid; then the test's own call marks the order paid, as the payment provider would report.
     */
    static void buyDiamonds(StandInServer server, Accounts.Account account, int position) {
        ActivityController<AccountActivity> page = Robolectric.buildActivity(AccountActivity.class).setup();
        int before = server.orderIds(account.userId).size();
        ShadowToast.reset();
        tapRow(page.get().findViewById(R.id.rv_account_recharge), position);
        payWith(0);
        TestEnv.waitUntil(() -> server.orderIds(account.userId).size() > before && toast() != null);
        List<String> orders = server.orderIds(account.userId);
        assertEquals(true, server.markOrderPaid(orders.get(orders.size() - 1)));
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

    /** The screen an activity started last, checked to be of that class. */
    static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }
}
