package com.seltetix.yuehui.session;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.library.util.EncryptUtils;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.server.StandInServer;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

/** Accounts for the session tests: made on the server stand-in, logged in through the app's screens. */
final class Users {
    private static final AtomicInteger COUNTER = new AtomicInteger((int) (System.nanoTime() % 1_000_000));
    static final String PASSWORD = "secret123";

    final String id, mobile, im, nickname;

    private Users(String id, String mobile, String nickname) {
        this.id = id;
        this.mobile = mobile;
        this.im = "u" + id;
        this.nickname = nickname;
    }

    /** A profiled account on the server (its IM account too); sex "1" man, "2" woman. */
    static Users create(StandInServer server, String nickname, String sex) {
        String mobile = String.format("139%08d", COUNTER.incrementAndGet() % 100_000_000);
        String id = server.addUser(mobile, EncryptUtils.encrypt(PASSWORD), nickname, sex, "1995-05-05", "浙江省 杭州市");
        return new Users(id, mobile, nickname);
    }

    /** Logs in on the login screen, then opens the main screen, which logs in to IM. */
    MainActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_mobile)).setText(mobile);
        ((CheckBox) login.findViewById(R.id.cb_login_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login_next).performClick();
        ((TextView) login.findViewById(R.id.et_login_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        TestEnv.waitUntil(login::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitUntil(() -> im.equals(ImCloud.account()));
        TestEnv.settle();
        return main;
    }

    static void click(View view) {
        view.performClick();
        TestEnv.settle();
    }
}
