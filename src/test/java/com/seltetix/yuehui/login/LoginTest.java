/*
 * Exercises the login screen's panels end to end against the test server. It covers password
 * login, input refusals, SMS registration into the first-profile form and reward dialog, WeChat
 * sign-in through a system property, and password reset. The helpers build each next screen from
 * the intent the previous one started, and they run the main looper after every tap. They read
 * toasts from the app's own toast view. Sessions are checked through UserPreferences and
 * UserChecks. Tests that sign in again first clear the stored user info, so that the next login
 * starts signed out.
 */
package com.seltetix.yuehui.login;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.userinfo.activity.InitInfoActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in / register, QQ/WeChat sign-in, forgotten password, first profile. */
public class LoginTest extends JobTestCase {

    /**
     * The WeChat client is simulated by a system property that outlives the test, so it is cleared
     * after each one, or a later test would see a client present.
     */
    @After
    public void noClient() {
        System.clearProperty("yuehui.umeng.weixin");
    }

    /** The login screen as BaseActivity.startLogin opens it. */
    private static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Takes the intent that was started and checks that it names the expected class before
     * building that activity with it, so the new screen gets the same extras.
     */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper after the click runs posted work, such as panel switches and toasts,
     * before the test checks them.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no toast has been shown. Otherwise it reads the text view inside the
     * toast's custom view, not a stock toast text.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Mobile, protocol, Next: the password panel. */
    private static void enterMobile(LoginActivity login, String mobile) {
        // The mobile must be valid and the protocol box checked, or Next keeps the first panel and
        // the password-panel assertion fails.
        type(login, R.id.et_login_mobile, mobile);
        tap(login, R.id.cb_login_protocol);
        tap(login, R.id.btn_login_next);
        assertTrue(shown(login, R.id.ll_login));
    }

    /** An existing account logs in with its password, the screen closes and the main screen shows it. */
    @Test
    public void passwordLoginSavesTheSessionAndTheMainScreenShowsTheUser() {
        // The account is created with "2", and the stored sex is later expected to read "2".
        Accounts.Account account = Accounts.create(server, "2", "广东-深圳");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_main_avatar).performClick();
        LoginActivity login = start(main, LoginActivity.class);
        enterMobile(login, account.mobile);
        type(login, R.id.et_login_password, account.password);
        tap(login, R.id.btn_login);

        // Login completes asynchronously against the server; the screen finishing marks success.
        TestEnv.waitUntil(login::isFinishing);
        assertEquals(account.userId, UserPreferences.getUserId());
        assertTrue(UserChecks.isLoggedIn());
        assertNotNull(UserPreferences.getIMId());
        assertNotNull(UserPreferences.getIMToken());
        // The already-open main screen refreshes its drawer on its own, so the test polls for the
        // nickname.
        TestEnv.waitUntil(() -> account.nickname.equals(((TextView) main.findViewById(R.id.tv_drawer_nickname)).getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_drawer_age).getVisibility());
        assertEquals("2", UserPreferences.getSex());
    }

    /** Checks: empty and malformed mobile, unchecked protocol stay on the first panel; a wrong password is refused. */
    @Test
    public void badMobileUncheckedProtocolAndWrongPasswordAreRefused() {
        Accounts.Account account = Accounts.create(server, "1", "广东-深圳");
        LoginActivity login = openLogin();
        // Checks are made in order: empty mobile, then malformed ("1234"), then a valid mobile
        // with the protocol unchecked. Each produces its own toast and stays on the first panel.
        tap(login, R.id.btn_login_next);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_login_mobile, "1234");
        tap(login, R.id.btn_login_next);
        assertEquals("手机号格式不正确", toast());
        type(login, R.id.et_login_mobile, account.mobile);
        tap(login, R.id.btn_login_next);
        assertEquals("请阅读并同意用户协议", toast());
        assertTrue(shown(login, R.id.ll_login_first));
        assertFalse(shown(login, R.id.ll_login));

        tap(login, R.id.cb_login_protocol);
        tap(login, R.id.btn_login_next);
        type(login, R.id.et_login_password, "wrong-one");
        tap(login, R.id.btn_login);
        // The refusal comes from the server, so the test waits for the toast instead of reading it
        // right away.
        TestEnv.waitUntil(() -> "手机号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(UserChecks.isLoggedIn());
    }

    /** Register: SMS code and password make a new account (352), whose profile form ends in the reward dialog. */
    @Test
    public void registrationLeadsToTheProfileFormWhichRegistersTheUser() throws Exception {
        String mobile = Accounts.newMobile();
        // The main screen is opened before registering so that it already exists when the profile
        // form later brings it back.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLogin();
        enterMobile(login, mobile);
        tap(login, R.id.tv_login_register);
        assertTrue(shown(login, R.id.ll_register));
        tap(login, R.id.tv_get_sms);
        // The code is sent asynchronously; the test server records it per mobile, and the test
        // types that recorded code.
        TestEnv.waitUntil(() -> server.smsCode(mobile) != null);
        type(login, R.id.et_register_code, server.smsCode(mobile));
        type(login, R.id.et_register_password, "newpass1");
        tap(login, R.id.btn_register);

        // Peeking leaves the started intent queued for start() to consume.
        TestEnv.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertNotNull(UserPreferences.getUserId());
        InitInfoActivity form = start(login, InitInfoActivity.class);
        assertTrue(login.isFinishing());

        // avatar from the picker, nickname, birthday (the picker opens on the latest date allowed, 18 years ago), sex
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(form, R.id.iv_init_avatar);
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // Delivers the picker's result directly, as a one-path selection list pointing at the
        // generated JPEG.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(jpeg()))));
        // The nickname uses the mobile's characters from index 7 on, and the final drawer check
        // waits for the same string.
        type(form, R.id.et_init_nick, "新人" + mobile.substring(7));
        tap(form, R.id.tv_init_birthday);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tap(form, R.id.rb_init_female);
        assertTrue(form.findViewById(R.id.btn_init_done).isEnabled());
        tap(form, R.id.btn_init_done);

        // The IM id is stored once the profile submission finishes, so it serves as the completion
        // signal.
        TestEnv.waitUntil(() -> UserPreferences.getIMId() != null);
        assertEquals("2", UserPreferences.getSex());
        assertTrue(UserChecks.isLoggedIn());
        AlertDialog reward = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertEquals("领30钻石+白银VIP年卡", ((TextView) reward.findViewById(R.id.tv_reward_title)).getText().toString());
        reward.findViewById(R.id.iv_reward_close).performClick();
        // Closing the reward dialog starts the main screen.
        ComponentName next = shadowOf(form).getNextStartedActivity().getComponent();
        assertEquals(MainActivity.class.getName(), next.getClassName());
        // the main screen already open is the one brought back, and it shows the new user
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, form.getPackageManager().getActivityInfo(next, 0).launchMode);
        TestEnv.waitUntil(() -> ("新人" + mobile.substring(7)).contentEquals(((TextView) main.findViewById(R.id.tv_drawer_nickname)).getText()));

        // The account now logs in straight to the main screen.
        UserPreferences.clearUserInfo();
        LoginActivity again = openLogin();
        enterMobile(again, mobile);
        type(again, R.id.et_login_password, "newpass1");
        tap(again, R.id.btn_login);
        TestEnv.waitUntil(again::isFinishing);
        // Nothing else is started, so a returning account skips the profile form.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(UserChecks.isLoggedIn());
    }

    /** WeChat sign-in exchanges the client's openid and token for an account; a new one fills in its profile. */
    @Test
    public void weChatSignInGivesAnAccount() {
        // The property carries the client's openid and token, separated by a comma; a fresh mobile
        // makes the openid unique, so the first sign-in creates an account.
        System.setProperty("yuehui.umeng.weixin", "wx" + Accounts.newMobile() + ",token1");
        LoginActivity login = openLogin();
        tap(login, R.id.iv_login_wechat);
        TestEnv.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        start(login, InitInfoActivity.class);
        String first = UserPreferences.getUserId();
        assertNotNull(first);
        assertTrue(UserChecks.isLoggedIn());

        // The same WeChat account signs in to the same user; without the client the sign-in fails.
        UserPreferences.clearUserInfo();
        LoginActivity again = openLogin();
        tap(again, R.id.iv_login_wechat);
        // The same property value maps to the same user id as the first sign-in.
        TestEnv.waitUntil(() -> first.equals(UserPreferences.getUserId()));
        System.clearProperty("yuehui.umeng.weixin");
        tap(again, R.id.iv_login_wechat);
        // With the property cleared no client answers, and the sign-in fails at once with the
        // authorisation toast.
        assertEquals("授权失败", toast());
    }

    /** The forgotten-password link resets the password with an SMS code, signs in, and the new password works. */
    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        Accounts.Account account = Accounts.create(server, "1", "广东-深圳");
        LoginActivity login = openLogin();
        enterMobile(login, account.mobile);
        tap(login, R.id.tv_login_forgot);
        assertTrue(shown(login, R.id.ll_register));
        tap(login, R.id.tv_get_sms);
        TestEnv.waitUntil(() -> server.smsCode(account.mobile) != null);
        type(login, R.id.et_register_code, server.smsCode(account.mobile));
        type(login, R.id.et_register_password, "changed9");
        // The reset uses the same register panel and button; completing it signs the account in
        // and finishes the screen.
        tap(login, R.id.btn_register);
        TestEnv.waitUntil(login::isFinishing);
        assertEquals(account.userId, UserPreferences.getUserId());

        UserPreferences.clearUserInfo();
        LoginActivity old = openLogin();
        enterMobile(old, account.mobile);
        type(old, R.id.et_login_password, account.password);
        tap(old, R.id.btn_login);
        // The old password is now refused, which proves the reset reached the server.
        TestEnv.waitUntil(() -> "手机号或密码错误".equals(toast()));
        type(old, R.id.et_login_password, "changed9");
        tap(old, R.id.btn_login);
        TestEnv.waitUntil(old::isFinishing);
        assertEquals(account.userId, UserPreferences.getUserId());
    }

    /** A JPEG of 800x800 (the avatar filter refuses sides under 600). */
    private static String jpeg() throws Exception {
        // Written to the app's cache directory, so the picker result carries a real file path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
