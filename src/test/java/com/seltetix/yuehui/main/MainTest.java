/*
 * Robolectric tests of the main screen, driven through MainActivity as a user would drive it. Each
 * test creates accounts on the shared test server and signs in. It builds the activity and then
 * polls for asynchronous results with TestEnv.waitUntil before checking views, preferences, the
 * intents the screen launched, or the IM cloud. The static helpers signedInMain, text, started and
 * press are reused by NearbyTest. Fake location results are passed to the app through the
 * yuehui.location system properties, which every test leaves to the @After method to clear.
 */
package com.seltetix.yuehui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.indent.activity.MyIndentActivity;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.session.activity.SessionActivity;
import com.seltetix.yuehui.ui.system.activity.SettingActivity;
import com.seltetix.yuehui.ui.system.activity.ShareActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyVideoActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its start-up sync, location, online status, drawer and IM observers. */
public class MainTest extends JobTestCase {

    /**
     * Runs after every test and removes both location properties, so a fake position or location
     * error set by one test cannot reach the next test's location lookup.
     */
    @After
    public void defaultLocation() {
        System.clearProperty("yuehui.location");
        System.clearProperty("yuehui.location.error");
    }

    /** Signs the account in, then opens the main screen and waits for its home page. */
    static ActivityController<MainActivity> signedInMain(Accounts.Account account) {
        // The account is signed in before the activity is built. The drawer nickname is then the
        // readiness signal, because a screen with no user shows 未登录 there.
        Accounts.login(account);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() returns before the account's data has arrived, so callers get the controller
        // only once the drawer shows this account's nickname.
        TestEnv.waitUntil(() -> account.nickname.equals(text(controller.get(), R.id.tv_drawer_nickname)));
        return controller;
    }

    static String text(Activity activity, int id) {
        // The cast is unchecked, so id must name a TextView in the activity's current layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String started(Activity from) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so successive calls
        // report successive launches. It returns null when nothing more was started, and the
        // class-name comparison in the tests then fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Presses a dialog button; the dialog hands the click on through the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Running every task queued on the main looper makes the button's listener effects visible
        // by the time press returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logged out: three tabs; avatar and messages lead to login; Back asks before leaving. */
    @Test
    public void mainScreenHasThreeTabsAndSendsALoggedOutUserToLogin() {
        // No account is signed in here, so the screen starts in its logged-out state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        assertEquals(3, tabs.getTabCount());
        assertEquals("附近", tabs.getTabAt(0).getText());
        assertEquals("一起", tabs.getTabAt(1).getText());
        assertEquals("心情", tabs.getTabAt(2).getText());
        assertEquals("未登录", text(main, R.id.tv_drawer_nickname));

        // Each started call consumes one intent, so the message button's assertion checks its own
        // launch and not the avatar's.
        main.findViewById(R.id.iv_main_avatar).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        main.findViewById(R.id.iv_main_message).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));

        // 确定 ends the process (App.exitApp: System.exit), so only 取消 is pressed here
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("点击确定退出聊趣约", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // With the negative button the dialog closes while the activity keeps running, as the two
        // checks after it confirm.
        press(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    /** Entering loads config, labels and my home page, logs into IM, and saves the location fix. */
    @Test
    public void entrySyncsConfigLabelsAndMyAccountLogsIntoImAndSavesTheFix() {
        // Comma-separated latitude, longitude, province and city; the assertions below read each
        // field back, for example 30.5928 from getLatitude.
        System.setProperty("yuehui.location", "30.5928,114.3055,湖北省,武汉市");
        Accounts.Account me = Accounts.create(server, "1", "广东-深圳");
        MainActivity main = signedInMain(me).get();

        // The IM account is "u" followed by the server user id, for example "u42" for user 42.
        TestEnv.waitUntil(() -> ("u" + me.userId).equals(ImCloud.account()));
        // The gift list is loaded asynchronously, so it is awaited as non-null before it is
        // checked as non-empty.
        TestEnv.waitUntil(() -> App.getInstance().getGiftList() != null);
        assertFalse(App.getInstance().getGiftList().isEmpty());
        assertEquals("^1[3-9]\\d{9}$", SystemPreferences.getPhoneRegex());
        assertEquals(100, SystemPreferences.diamond());
        // blockingFirst takes the local store's first emission, so the gifts must already have
        // been saved to local storage by now.
        assertFalse(App.getAppComponent().localDataSource().getAllGifts().blockingFirst().isEmpty());
        TestEnv.waitUntil(() -> !App.getAppComponent().localDataSource().getAllOrgans().blockingFirst().isEmpty());
        // The second argument given to Accounts.create comes back here as the stored sex.
        assertEquals("1", UserPreferences.getSex());
        assertFalse(UserPreferences.isVip());

        assertTrue(LocationPrefs.hasLocation());
        assertEquals(30.5928, LocationPrefs.getLatitude(), 1e-6);
        assertEquals(114.3055, LocationPrefs.getLongitude(), 1e-6);
        assertEquals("湖北省", LocationPrefs.getProvince());
        assertEquals("武汉市", LocationPrefs.getCity());
        // For this newly created account the drawer shows its reward line.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_drawer_reward).getVisibility());
    }

    /** Fallback: no fix and none saved, so the city comes from the server's IP location. */
    @Test
    public void failedFixWithNothingSavedTakesTheServersIpCity() {
        // Makes the location lookup fail. With no saved position the app falls back to the
        // server's city, and hasLocation stays false because no coordinates are stored.
        System.setProperty("yuehui.location.error", "12");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestEnv.waitUntil(() -> "北京市".equals(LocationPrefs.getProvince()));
        assertEquals("北京市", LocationPrefs.getCity());
        assertFalse(LocationPrefs.hasLocation());
    }

    /** Back in the foreground, the app reports my locality and coordinates (those of the fix saved meanwhile). */
    @Test
    public void comingBackToTheForegroundReportsOnlineStatus() {
        System.setProperty("yuehui.location", "30.6598,104.0633,四川省,成都市");
        Accounts.Account me = Accounts.create(server, "2", "广东-深圳");
        ActivityController<MainActivity> main = signedInMain(me);
        // The saved location is awaited before the app goes to the background, so the report sent
        // on return can carry these coordinates.
        TestEnv.waitUntil(LocationPrefs::hasLocation);
        // pause().stop() and then start().resume() take the screen through the background and
        // back, and it is the return to the foreground that triggers the status report.
        main.pause().stop();
        main.start().resume();
        // Here the saved 四川省 and 成都市 reach the server as the locality 四川-成都, and the latitude is
        // stored as the string "30.6598".
        TestEnv.waitUntil(() -> "四川-成都".equals(detail(me.userId).getLocality()));
        assertEquals("30.6598", detail(me.userId).getLat());
    }

    /** The server's profile of a user, read through the app's own call. */
    private static UserDetailBean detail(String userId) {
        RequestParams params = new RequestParams().put("userId", userId);
        DataSourceRemote remote = App.getAppComponent().remoteDataSource();
        // The signature and the map are built from the same params timestamp. blockingFirst holds
        // the test thread until the server answers.
        return remote.getUserDetail(SessionSigner.sign(params.getTimestamp()), params.toSignedMap()).blockingFirst().getData();
    }

    /** The drawer shows my summary and each item opens its screen. */
    @Test
    public void drawerShowsMySummaryAndOpensEachScreen() {
        Accounts.Account me = Accounts.create(server, "1", "广东-深圳");
        MainActivity main = signedInMain(me).get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.iv_main_avatar).performClick();
        // The drawer slides in over the frames the screen draws
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // At most 40 frames of 16 ms, about 640 ms of looper time, and the loop stops as soon as
        // the drawer reports itself open.
        for (int i = 0; i < 40 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(screen);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Period.getYears counts whole years from the account's birth date of 1995-05-05, so the
        // expected age rises only on each anniversary.
        assertEquals(String.valueOf(Period.between(LocalDate.of(1995, 5, 5), LocalDate.now()).getYears()),
                text(main, R.id.tv_drawer_age));
        assertEquals("0", text(main, R.id.tv_drawer_fans_count));
        // The 100 in this text matches the diamond value that the config load stores in
        // SystemPreferences.
        assertEquals("你还有100钻石未领取 >>", text(main, R.id.tv_drawer_reward));

        // Pairs of a drawer view id and the activity it should start. Two items lead to
        // VerifyActivity and two lead to SessionActivity.
        Object[][] items = {
                {R.id.ll_drawer_main, UserDetailActivity.class}, {R.id.tv_drawer_video, VerifyVideoActivity.class},
                {R.id.tv_drawer_car, VerifyActivity.class}, {R.id.tv_drawer_identity, VerifyActivity.class},
                {R.id.ll_drawer_friends, SessionActivity.class}, {R.id.ll_drawer_account, AccountActivity.class},
                {R.id.ll_drawer_appointment, MyIndentActivity.class}, {R.id.ll_drawer_vip, VipActivity.class},
                {R.id.ll_drawer_share, ShareActivity.class}, {R.id.tv_drawer_message, SessionActivity.class},
                {R.id.tv_drawer_setting, SettingActivity.class}};
        for (Object[] item : items) {
            // Each click is matched to exactly one started intent, so an item that starts nothing
            // yields null and the assertion fails.
            main.findViewById((Integer) item[0]).performClick();
            assertEquals(((Class<?>) item[1]).getName(), started(main));
        }
        // Unlike the other items, the reward line opens a dialog instead of a screen.
        main.findViewById(R.id.tv_drawer_reward).performClick();
        AlertDialog reward = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("完善资料领礼包", ((TextView) reward.findViewById(R.id.tv_reward_title)).getText().toString());
    }

    /** Custom notifications 310/320 update the preferences, a message lights the dot, a kick-out asks to log in again. */
    @Test
    public void imObserversUpdatePrefsBadgeAndHandleKickOut() {
        Accounts.Account me = Accounts.create(server, "1", "广东-深圳");
        Accounts.Account her = Accounts.create(server, "2", "广东-深圳");
        MainActivity main = signedInMain(me).get();
        String im = "u" + me.userId;
        TestEnv.waitUntil(() -> im.equals(ImCloud.account()));
        // The unread dot stays hidden until a message arrives.
        assertEquals(View.GONE, main.findViewById(R.id.iv_main_message_unread).getVisibility());

        // Type 310 with isDefaultHead 1 makes UserPreferences.needAvatar report true.
        ImCloud.sendCustomNotification(im, "{\"type\":310,\"isDefaultHead\":1}");
        // Epoch seconds one year from now: current milliseconds divided by 1000, plus 365 × 86400
        // = 31,536,000 seconds.
        long inAYear = System.currentTimeMillis() / 1000 + 365 * 86400L;
        // Type 320 carries the VIP kind and an expiry in the future, which makes isVip report
        // true.
        ImCloud.sendCustomNotification(im, "{\"type\":320,\"vipType\":\"2\",\"VipValidDate\":\"" + inAYear + "\"}");
        TestEnv.waitUntil(() -> UserPreferences.needAvatar() && UserPreferences.isVip());

        // A message sent from her IM account to mine is what should light the unread dot.
        ImCloud.sendMessage("u" + her.userId, MessageBuilder.createTextMessage(im, SessionTypeEnum.P2P, "你好"));
        TestEnv.waitUntil(() -> main.findViewById(R.id.iv_main_message_unread).getVisibility() == View.VISIBLE);

        // Kicking my IM session makes the app sign me out, which is checked before the dialog is
        // answered, and then shows the 下线通知 dialog.
        ImCloud.kick(im);
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下线通知", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(UserChecks.isLoggedIn());
        // The positive button leads to the login screen, and the IM account is cleared.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), started(main));
        assertNull(ImCloud.account());
    }
}
