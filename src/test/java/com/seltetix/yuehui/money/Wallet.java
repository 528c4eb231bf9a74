package com.seltetix.yuehui.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.ui.mood.activity.PublishMoodActivity;
import com.seltetix.yuehui.ui.publish.common.PublishIndentActivity;
import com.seltetix.yuehui.ui.publish.common.PublishSuccessActivity;
import com.seltetix.yuehui.server.StandInServer;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.account.activity.VipActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** What the gift and wallet tests share: paying (answers unpaid), publishing. */
final class Wallet {
    private Wallet() {
    }

    /** Taps the pay way at that index on the bottom sheet a package tap opened. */
    static void payWith(int way) {
        ShadowToast.reset();
        ViewGroup panel = Screens.dialog(R.id.ll_recharge_dialog_panel);
        panel.getChildAt(way).performClick();
    }

    /**
     * Recharges the package at that position on the account page with Alipay, which answers
     * unpaid; then the test's own call marks the order paid, as the payment provider would report.
     */
    static void buyDiamonds(StandInServer server, Accounts.Account account, int position) {
        ActivityController<AccountActivity> page = Robolectric.buildActivity(AccountActivity.class).setup();
        int before = server.orderIds(account.userId).size();
        Screens.tapRow(page.get().findViewById(R.id.rv_account_recharge), position);
        payWith(0);
        TestEnv.waitUntil(() -> server.orderIds(account.userId).size() > before && TestEnv.latestToast() != null);
        List<String> orders = server.orderIds(account.userId);
        assertEquals(true, server.markOrderPaid(orders.get(orders.size() - 1)));
        page.pause().stop().destroy();
    }

    /** Buys the first VIP package on the VIP page (Alipay answers unpaid); the test's call pays it. */
    static void buyVip(StandInServer server, Accounts.Account account) {
        ActivityController<VipActivity> page = Robolectric.buildActivity(VipActivity.class).setup();
        Screens.tapRow(page.get().findViewById(R.id.rv_vip_price), 0);
        payWith(0);
        TestEnv.waitUntil(() -> server.orderIds(account.userId).size() == 1 && TestEnv.latestToast() != null);
        assertEquals(true, server.markOrderPaid(server.orderIds(account.userId).get(0)));
        page.pause().stop().destroy();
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
        return Screens.started(form, PublishSuccessActivity.class);
    }

    /** Publishes through the mood form a post with one photo picked from the device. */
    static void publishMood() throws IOException {
        Screens.grantPictures();
        PublishMoodActivity form = Robolectric.buildActivity(PublishMoodActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        RecyclerView grid = form.findViewById(R.id.rv_select_images);
        TestEnv.waitUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.iv_select_photo_item).performClick();
        Screens.pick(form, Screens.jpeg("m.jpg", 400, 300));
        ((TextView) form.findViewById(R.id.et_publish_mood_content)).setText("今天天气不错");
        form.findViewById(R.id.tv_publish_mood_publish).performClick();
        TestEnv.waitUntil(form::isFinishing);
    }

}
