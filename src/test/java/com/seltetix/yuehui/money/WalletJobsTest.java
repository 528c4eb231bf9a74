package com.seltetix.yuehui.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.common.rx.RxBus;
import com.seltetix.yuehui.model.event.RechargeEvent;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.account.activity.WithDrawActivity;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.system.activity.RecommendActivity;
import com.seltetix.yuehui.ui.system.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Wallet: recharge and VIP answer unpaid, withdrawal and its limits, recommended users. */
public class WalletJobsTest extends JobTestCase {

    /**
     * Balances, VIP status and packages; the pay-way sheet; Alipay and WeChat answer unpaid
     * and the page says so (the result is posted for the screens waiting on a recharge); the H5
     * pay page of the package tapped shows it unpaid.
     */
    @Test
    public void rechargeAnswersUnpaid() throws Exception {
        Accounts.Account me = Screens.signIn(server, "1");
        // Collects each RechargeEvent posted on the bus; the list stays empty until the app posts
        // a pay result, which the wait after the Alipay tap relies on, and the subscription is
        // disposed at the end so it does not outlive the test.
        List<Boolean> recharged = new ArrayList<>();
        Disposable events = RxBus.getInstance().toObservable(RechargeEvent.class)
                .subscribe(e -> recharged.add(e.isRecharged()));
        AccountActivity page = Robolectric.buildActivity(AccountActivity.class).setup().get();
        RecyclerView packages = page.findViewById(R.id.rv_account_recharge);
        TextView diamonds = page.findViewById(R.id.tv_account_diamond);
        // The wait covers both the four packages and a balance ending in 个, so neither assertion
        // below reads a view that has not been filled yet.
        TestEnv.waitUntil(() -> packages.getAdapter().getItemCount() == 4 && diamonds.getText().toString().endsWith("个"));
        assertEquals("0  个", diamonds.getText().toString());
        assertEquals("您当前还不是VIP", ((TextView) page.findViewById(R.id.tv_account_status)).getText().toString());

        Screens.tapRow(packages, 0);
        ViewGroup ways = Screens.dialog(R.id.ll_recharge_dialog_panel);
        // The sheet offers three ways; this test uses index 0 (Alipay), 1 (the way whose failure
        // toast follows) and 2, which starts a WebViewActivity.
        assertEquals(3, ways.getChildCount());
        Wallet.payWith(0);
        TestEnv.waitUntil(() -> !recharged.isEmpty());
        // Either toast is accepted for the Alipay answer, and the event list must hold exactly one
        // false, meaning a single unpaid result was posted.
        assertTrue(Arrays.asList("支付失败", "重复请求").contains(TestEnv.latestToast()));
        assertEquals(Arrays.asList(false), recharged);
        Screens.tapRow(packages, 1);
        Wallet.payWith(1);
        // This way is checked only by its toast; no recharge event is awaited for it.
        TestEnv.waitUntil(() -> "发起支付失败，请选择其他方式充值".equals(TestEnv.latestToast()));
        Screens.tapRow(packages, 3);
        Wallet.payWith(2);
        // Package 3 with way 2 hands a url to the started web screen; the page is fetched directly
        // so the assertion checks what the server renders: 298 yuan, unpaid.
        String pay = Screens.started(page, WebViewActivity.class).getStringExtra("url");
        assertTrue(page(pay), page(pay).contains("金额：298元</p><p>状态：未支付"));
        // Every order made by the three attempts must still be unpaid, since nothing called
        // markOrderPaid.
        for (String order : server.orderIds(me.userId)) {
            assertEquals("unpaid", server.orderState(order));
        }
        // A fresh account page confirms the balance is still zero after all three attempts.
        assertEquals("0  个", Screens.diamonds());
        events.dispose();
    }

    /** Privileges and packages; buying a package answers unpaid and the user stays a non-VIP. */
    @Test
    public void vipPurchaseAnswersUnpaid() throws Exception {
        Accounts.Account me = Screens.signIn(server, "1");
        VipActivity page = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView packages = page.findViewById(R.id.rv_vip_price);
        TestEnv.waitUntil(() -> packages.getAdapter().getItemCount() == 4);
        TextView chat = page.findViewById(R.id.item_privilege_chat).findViewById(R.id.tv_privilege_user);
        assertEquals("20钻石/分钟", chat.getText().toString());
        assertEquals("您当前还不是VIP", ((TextView) page.findViewById(R.id.tv_vip_nickname)).getText().toString());

        Screens.tapRow(packages, 0);
        Wallet.payWith(0);
        // Exactly one order exists after the first Alipay attempt; that is the order marked paid
        // further down.
        TestEnv.waitUntil(() -> server.orderIds(me.userId).size() == 1 && TestEnv.latestToast() != null);
        assertTrue(Arrays.asList("支付失败", "重复请求").contains(TestEnv.latestToast()));
        Screens.tapRow(packages, 3);
        Wallet.payWith(2);
        // The H5 page for package 3 must show the yearly membership at 238 yuan, unpaid.
        String pay = page(Screens.started(page, WebViewActivity.class).getStringExtra("url"));
        assertTrue(pay, pay.contains("商品：年度会员</p><p>金额：238元</p><p>状态：未支付"));
        // A new VIP page reads the status again; waiting for non-empty text keeps the check from
        // reading the label before its answer arrives.
        VipActivity again = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView status = again.findViewById(R.id.tv_vip_nickname);
        TestEnv.waitUntil(() -> status.length() > 0);
        assertEquals("您当前还不是VIP", status.getText().toString());

        // paid (the provider's report): the open main screen learns of it from notification 320
        TextView drawer = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tv_drawer_nickname);
        // The main screen is set up and awaited until its drawer shows the nickname, so it is
        // loaded before the payment is reported.
        TestEnv.waitUntil(() -> me.nickname.contentEquals(drawer.getText()));
        assertTrue(server.markOrderPaid(server.orderIds(me.userId).get(0)));
        // Waits until the stored VIP flag turns true; only then does a new VIP page have to show
        // an expiry date in place of the non-VIP text.
        TestEnv.waitUntil(UserPreferences::isVip);
        TextView paid = Robolectric.buildActivity(VipActivity.class).setup().get().findViewById(R.id.tv_vip_status);
        assertTrue(paid.getText().toString().startsWith("有效期至:"));
    }

    /**
     * Income from a received gift is withdrawn: fee shown, SMS code, an amount above the
     * balance or below the minimum shows its message; the submitted withdrawal leaves the balance.
     */
    @Test
    public void withdrawIncome() {
        // The receiver is created without signing in; the fan signs in, buys package 3 and sends
        // her the gift in row 5 of the gift screen opened with isSend true and her id.
        Accounts.Account me = Accounts.create(server, "2", "北京-北京");
        Accounts.Account fan = Screens.signIn(server, "1");
        Wallet.buyDiamonds(server, fan, 3);
        AddGiftActivity gifts = Robolectric.buildActivity(AddGiftActivity.class, new Intent()
                .putExtra("isSend", true).putExtra("type", 0).putExtra("id", me.userId)).setup().get();
        Screens.tapRow(gifts.findViewById(R.id.rv_add_gifts), 5);
        // The gift screen finishes once the gift is sent; only after that does the receiver log in
        // to see the income.
        TestEnv.waitUntil(gifts::isFinishing);
        Accounts.login(me);

        WithDrawActivity form = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        TextView overage = form.findViewById(R.id.tv_withdraw_overage);
        // The gift's income shows as 131.40 available, and the amounts typed below are judged
        // against it.
        TestEnv.waitUntil(() -> "可用余额：131.40元".contentEquals(overage.getText()));
        EditText money = form.findViewById(R.id.et_withdraw_money);
        // 200 is above the balance, so a toast repeats the balance (as 131.4, without the trailing
        // zero) and the get-code button stays disabled.
        money.setText("200");
        assertEquals("可用余额：131.4元", TestEnv.latestToast());
        assertFalse(form.findViewById(R.id.tv_withdraw_get_code).isEnabled());
        money.setText("100");
        // At 100 the label switches to the fee: 20% of 100 gives 20.00 charged on top.
        assertEquals("额外扣除￥20.00手续费(费率20.0%)", overage.getText().toString());
        money.setText("12.5");
        // 12.5 is below the minimum, so the code button is disabled again.
        assertFalse(form.findViewById(R.id.tv_withdraw_get_code).isEnabled());
        money.setText("100");
        form.findViewById(R.id.tv_withdraw_get_code).performClick();
        // The code is requested with a valid amount; the test then reads the SMS code the server
        // sent to her number.
        TestEnv.waitUntil(() -> "验证码已发送".equals(TestEnv.latestToast()));
        ((EditText) form.findViewById(R.id.et_withdraw_name)).setText("王芳");
        ((EditText) form.findViewById(R.id.et_withdraw_account)).setText("wf@example.com");
        ((EditText) form.findViewById(R.id.et_withdraw_code)).setText(server.smsCode(me.mobile));
        // 99 is refused only at submit, with the 100-yuan minimum toast.
        money.setText("99");
        form.findViewById(R.id.tv_withdraw_submit).performClick();
        TestEnv.waitUntil(() -> "最低提现金额100元".equals(TestEnv.latestToast()));
        money.setText("100");
        form.findViewById(R.id.tv_withdraw_submit).performClick();
        // A valid submission finishes the form.
        TestEnv.waitUntil(form::isFinishing);
        assertEquals("提现申请已提交，请耐心等待", TestEnv.latestToast());

        WithDrawActivity again = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        TextView left = again.findViewById(R.id.tv_withdraw_overage);
        // Reopened, the form shows 131.40 minus 100, that is 31.40, and keeps the name entered
        // before.
        TestEnv.waitUntil(() -> "可用余额：31.40元".contentEquals(left.getText()));
        assertEquals("王芳", ((EditText) again.findViewById(R.id.et_withdraw_name)).getText().toString());
    }

    /** The withdrawal minimum: with less than the minimum the amount cannot be entered or filled. */
    @Test
    public void withdrawNeedsTheMinimum() {
        // A fresh account has no income, so opening the form at once shows the minimum with a
        // balance of 0.0 and disables the amount field; the withdraw-all button only repeats the
        // minimum.
        Screens.signIn(server, "2");
        WithDrawActivity form = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        TestEnv.waitUntil(() -> "最低提现金额100元，当前余额为:0.0".equals(TestEnv.latestToast()));
        assertFalse(form.findViewById(R.id.et_withdraw_money).isEnabled());
        form.findViewById(R.id.tv_withdraw_all).performClick();
        assertEquals("最低提现金额为：100.0元", TestEnv.latestToast());
    }

    /** The recommended VIP users are followed all at once. */
    @Test
    public void followAllRecommended() {
        // The VIP account is created, logged in and paid for VIP before the viewer signs in, so
        // she can appear on the viewer's recommended list.
        Accounts.Account vip = Accounts.login(Accounts.create(server, "2", "北京-北京"));
        Wallet.buyVip(server, vip);
        Screens.signIn(server, "1");
        ActivityController<RecommendActivity> page = Robolectric.buildActivity(RecommendActivity.class).setup();
        RecyclerView list = page.get().findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(nicknames(list).contains(vip.nickname));
        TextView follow = page.get().findViewById(R.id.follow);
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        // Settles the queued work from the follow tap before the page is destroyed.
        TestEnv.settle();
        page.pause().stop().destroy();

        RecommendActivity again = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        TestEnv.settle();
        // A reloaded page must leave her out once she has been followed.
        assertFalse(nicknames(again.findViewById(R.id.recyclerView)).contains(vip.nickname));
    }

    /**
     * Reads each row's nickname by position, from zero up to the adapter's count.
     */
    private static List<String> nicknames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) TestEnv.row(list, i).findViewById(R.id.tv_friend_nickname)).getText().toString());
        }
        return names;
    }

    /**
     * Opens the URL's stream; the \A delimiter matches only at the start of input, so next()
     * returns the whole body as one token, and it throws if the body is empty.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
