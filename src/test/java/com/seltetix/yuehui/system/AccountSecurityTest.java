/*
 * Tests the account and security page and the flows it opens: binding QQ and a phone number to a
 * user created through WeChat, and resetting the password with an SMS code. Third-party clients
 * are switched on per test through the yuehui.umeng.* system properties, and noClients clears them
 * after each test. The helpers page, shown, started and tap come from SettingsTest. accountPage
 * builds on page and waits for the server's bound list before any row is checked.
 */
package com.seltetix.yuehui.system;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.system.activity.BindPhoneActivity;
import com.seltetix.yuehui.ui.system.activity.SettingContentActivity;
import com.seltetix.yuehui.ui.system.fragment.ModifyPasswordFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static com.seltetix.yuehui.system.SettingsTest.page;
import static com.seltetix.yuehui.system.SettingsTest.shown;
import static com.seltetix.yuehui.system.SettingsTest.started;
import static com.seltetix.yuehui.system.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Account and security, bind a phone, change the password. */
public class AccountSecurityTest extends JobTestCase {

    @After
    public void noClients() {
        // Both are cleared so a client switched on in one test is not present in the next.
        System.clearProperty("yuehui.umeng.weixin");
        System.clearProperty("yuehui.umeng.qq");
    }

    /**
     * Sets the field's text directly; no key events are sent.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The account page once the server's bound list has arrived (every user here has a phone or WeChat). */
    private static SettingContentActivity accountPage() {
        SettingContentActivity page = page("账号和安全");
        // An OR because a user may have only a phone or only WeChat bound; a disabled row shows
        // that the bound list has been applied.
        TestEnv.waitUntil(() -> !page.findViewById(R.id.tv_account_safe_bind_phone).isEnabled()
                || !page.findViewById(R.id.tv_account_safe_bind_wx).isEnabled());
        return page;
    }

    /**
     * A WeChat user has no phone, so changing the password is hidden; QQ binds through the
     * sign-in stand-in; the phone binds with its SMS code (a wrong code is refused), which brings
     * back the password row.
     */
    @Test
    public void phoneBindsWithItsCodeAndOpensThePasswordChange() {
        // Switches on a WeChat client before sign-in; the fresh mobile number makes the value
        // differ on each run.
        System.setProperty("yuehui.umeng.weixin", "wx" + Accounts.newMobile() + ",token1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.iv_login_wechat);
        TestEnv.waitUntil(UserChecks::isLoggedIn);

        SettingContentActivity account = accountPage();
        assertFalse(account.findViewById(R.id.tv_account_safe_bind_wx).isEnabled());
        assertEquals(View.GONE, account.findViewById(R.id.tv_account_safe_modify_password).getVisibility());
        assertTrue(account.findViewById(R.id.tv_account_safe_bind_phone).isEnabled());

        tap(account, R.id.tv_account_safe_bind_qq); // no QQ client: nothing happens
        assertTrue(account.findViewById(R.id.tv_account_safe_bind_qq).isEnabled());
        // With the property set, the same tap binds QQ, toasts, and disables the row.
        System.setProperty("yuehui.umeng.qq", "qq" + Accounts.newMobile() + ",token2");
        tap(account, R.id.tv_account_safe_bind_qq);
        TestEnv.waitUntil(() -> "已成功绑定QQ".equals(TestEnv.latestToast()));
        assertFalse(account.findViewById(R.id.tv_account_safe_bind_qq).isEnabled());

        tap(account, R.id.tv_account_safe_bind_phone);
        BindPhoneActivity bind = started(account, BindPhoneActivity.class);
        String mobile = Accounts.newMobile();
        type(bind, R.id.et_bind_phone_phone, mobile);
        tap(bind, R.id.tv_bind_phone_next);
        TestEnv.waitUntil(() -> "验证码发送成功".equals(TestEnv.latestToast()));
        assertTrue(bind.findViewById(R.id.tv_bind_phone_submit).isShown());
        String code = server.smsCode(mobile);
        // Picks a code certain to differ from the real one: if the server sent 000000, 000001 is
        // typed, otherwise 000000.
        type(bind, R.id.et_bind_phone_code, code.equals("000000") ? "000001" : "000000");
        tap(bind, R.id.tv_bind_phone_submit);
        TestEnv.waitUntil(() -> "验证码错误或已过期".equals(TestEnv.latestToast()));
        // A refused code keeps the bind screen open for another try.
        assertFalse(bind.isFinishing());
        type(bind, R.id.et_bind_phone_code, code);
        tap(bind, R.id.tv_bind_phone_submit);
        TestEnv.waitUntil(bind::isFinishing);
        assertEquals("手机号绑定成功", TestEnv.latestToast());

        // A fresh page reloads the bound list, which now includes the phone, so the password row
        // is shown.
        SettingContentActivity again = accountPage();
        assertTrue(again.findViewById(R.id.tv_account_safe_modify_password).isShown());
        assertFalse(again.findViewById(R.id.tv_account_safe_bind_phone).isEnabled());
    }

    /**
     * The code is sent to my phone with a 60 s count-down; the new password must be 6-20
     * characters; the reset saves the new token and the new password signs in.
     */
    @Test
    public void passwordChangesWithAnSmsCode() {
        Accounts.Account me = Accounts.register(server);
        // Kept to prove that the reset replaces the session token.
        String oldToken = UserPreferences.getUserToken();
        SettingContentActivity account = accountPage();
        tap(account, R.id.tv_account_safe_modify_password);
        assertEquals("重置密码", String.valueOf(
                ((android.support.v7.widget.Toolbar) account.findViewById(R.id.toolbar_setting_content)).getTitle()));
        assertTrue(shown(account) instanceof ModifyPasswordFragment);
        assertEquals(me.mobile, ((TextView) account.findViewById(R.id.tv_modify_password_phone)).getText().toString());

        TextView getCode = account.findViewById(R.id.tv_modify_password_get);
        tap(account, R.id.tv_modify_password_get);
        TestEnv.waitUntil(() -> "验证码发送成功".equals(TestEnv.latestToast()));
        assertFalse(getCode.isEnabled());
        // 61 seconds passes the 60-second count-down, which re-enables the button with its
        // original label.
        TestEnv.advance(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        View submit = account.findViewById(R.id.tv_modify_password_submit);
        type(account, R.id.et_modify_password_code, server.smsCode(me.mobile));
        // 5 characters is below the 6-character minimum.
        type(account, R.id.et_modify_password, "abc12");
        assertFalse(submit.isEnabled());
        // 21 characters is one over the 20-character maximum.
        type(account, R.id.et_modify_password, "abcdefghij0123456789x");
        assertFalse(submit.isEnabled());
        // 8 characters is in range, so submit becomes enabled.
        type(account, R.id.et_modify_password, "newpass1");
        assertTrue(submit.isEnabled());
        tap(account, R.id.tv_modify_password_submit);
        TestEnv.waitUntil(account::isFinishing);
        assertEquals("密码修改成功！", TestEnv.latestToast());
        assertNotEquals(oldToken, UserPreferences.getUserToken());

        // Drops the local session, then signs in with the new password, which works only if the
        // reset reached the server.
        UserPreferences.clearUserInfo();
        Accounts.login(new Accounts.Account(me.mobile, "newpass1", me.userId, me.nickname));
    }
}
