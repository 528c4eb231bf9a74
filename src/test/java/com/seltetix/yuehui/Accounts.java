package com.seltetix.yuehui;

import android.widget.EditText;

import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.library.util.EncryptUtils;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.server.StandInServer;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Accounts for the job tests. The server keeps its users for the whole JVM, so each call makes a
 * new one with a mobile no other test has used. Signing in goes through the login screen as a
 * user does, so UserPreferences end as LoginPresenter.saveUserInfo leaves them.
 */
public final class Accounts {
    public static final String PASSWORD = "secret12";
    private static final AtomicInteger NEXT = new AtomicInteger(new Random().nextInt(50_000_000));

    private Accounts() {
    }

    /** An account on the server: the mobile and typed password it signs in with, its ids. */
    public static final class Account {
        public final String mobile;
        public final String password;
        public final String userId;
        public final String nickname;

        public Account(String mobile, String password, String userId, String nickname) {
            this.mobile = mobile;
            this.password = password;
            this.userId = userId;
            this.nickname = nickname;
        }
    }

    /** A mobile number no account of this JVM has. */
    public static String newMobile() {
        return String.format("139%08d", NEXT.getAndIncrement());
    }

    /** A new account with a completed profile (sex "1" male, "2" female), not signed in. */
    public static Account create(StandInServer server, String sex, String locality) {
        String mobile = newMobile();
        String nickname = "n" + mobile.substring(3);
        String userId = server.addUser(mobile, EncryptUtils.encrypt(PASSWORD), nickname, sex, "1995-05-05", locality);
        return new Account(mobile, PASSWORD, userId, nickname);
    }

    /** A new male account in Shenzhen, signed in on this device. */
    public static Account register(StandInServer server) {
        return login(create(server, "1", "广东-深圳"));
    }

    /**
     * Signs in on the login screen: mobile, protocol, Next, password, log in; waits until the ids
     * are saved and the screen has closed, then destroys it.
     */
    public static Account login(Account account) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_login_mobile)).setText(account.mobile);
        activity.findViewById(R.id.cb_login_protocol).performClick();
        activity.findViewById(R.id.btn_login_next).performClick();
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(account.password);
        activity.findViewById(R.id.btn_login).performClick();
        TestEnv.waitUntil(() -> UserChecks.isLoggedIn() && activity.isFinishing());
        controller.pause().stop().destroy();
        if (!account.userId.equals(UserPreferences.getUserId())) {
            throw new AssertionError("signed in as " + UserPreferences.getUserId() + ", not " + account.userId);
        }
        return account;
    }

    /**
     * Signs in on the login screen, then keeps the main screen open until it has loaded the profile
     * (the sex), the gift catalogue and the IM login, and closes it.
     */
    public static Account signInOnMain(Account account, String sex) {
        login(account);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestEnv.waitUntil(() -> sex.equals(UserPreferences.getSex()) && ("u" + account.userId).equals(ImCloud.account())
                && App.getInstance().getGiftList() != null);
        main.pause().stop().destroy();
        return account;
    }

    /** Buys diamonds as the wallet does (a recharge order); the test's own call marks it paid. */
    public static void buyDiamonds(StandInServer server, Account account, String yuan) {
        RequestParams params = new RequestParams().put("money", yuan).put("payTypeId", "1").put("type", "1");
        App.getAppComponent().remoteDataSource()
                .getRechargePayInfo(SessionSigner.sign(params.getTimestamp()), params.toSignedMap()).blockingFirst();
        List<String> orders = server.orderIds(account.userId);
        if (!server.markOrderPaid(orders.get(orders.size() - 1))) {
            throw new AssertionError("order not paid");
        }
    }
}
