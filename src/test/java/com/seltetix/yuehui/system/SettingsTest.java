/*
 * Tests the settings menu opened from the main screen's drawer and its pages: about, privacy,
 * notifications, blacklist, web pages, sharing with its wallet reward, logout and cache clearing.
 * Pages are built by following the intent a tap started (started) or directly with a type extra
 * (page). Both helpers idle the main looper, and server round trips are awaited with
 * TestEnv.waitUntil. Server-side effects are checked by calling the remote data source directly,
 * and each request is signed with the timestamp of its own RequestParams. AccountSecurityTest also
 * uses the static helpers.
 */
package com.seltetix.yuehui.system;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.app.AppState;
import com.seltetix.yuehui.common.config.CachePaths;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.system.activity.SettingActivity;
import com.seltetix.yuehui.ui.system.activity.SettingContentActivity;
import com.seltetix.yuehui.ui.system.activity.ShareActivity;
import com.seltetix.yuehui.ui.system.activity.WebViewActivity;
import com.seltetix.yuehui.ui.system.fragment.AboutUsFragment;
import com.seltetix.yuehui.ui.system.fragment.AccountSafeFragment;
import com.seltetix.yuehui.ui.system.fragment.BlacklistFragment;
import com.seltetix.yuehui.ui.system.fragment.NotificationFragment;
import com.seltetix.yuehui.ui.system.fragment.PrivacyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings menu and its pages. */
public class SettingsTest extends JobTestCase {

    /** The main screen of a newly registered user, its profile shown in the drawer and logged in to IM. */
    private MainActivity loggedInMain() {
        // The main screen is built after registering, so it loads this user.
        String nickname = Accounts.register(server).nickname;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView drawerName = main.findViewById(R.id.tv_drawer_nickname);
        // Waits for both the IM login (the IM account equal to the saved IM id) and the drawer
        // nickname, which arrive separately.
        TestEnv.waitUntil(() -> UserPreferences.getIMId().equals(ImCloud.account())
                && nickname.equals(drawerName.getText().toString()));
        return main;
    }

    static <T extends Activity> T started(Activity from, Class<T> type) {
        // Consumes the next started intent, so repeated calls each check a different start; the
        // message names the source screen when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Runs the started activity through its whole setup, then runs what it posted on the main
        // looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static SettingContentActivity page(String type) {
        // The type extra chooses the page and, as settingsRowsOpenTheirPages checks, is also its
        // toolbar title.
        SettingContentActivity page = Robolectric.buildActivity(SettingContentActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    static Fragment shown(AppCompatActivity activity) {
        // The fragment in R.id.container, or null when none is attached there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A tap; what it starts on the main looper has run, answers from the server are waited for by the caller. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Only main-looper work runs here; a background server reply may still be pending when tap
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawer opens the settings; each row opens its page, titled by its type. */
    @Test
    public void settingsRowsOpenTheirPages() {
        MainActivity main = loggedInMain();
        tap(main, R.id.tv_drawer_setting);
        SettingActivity settings = started(main, SettingActivity.class);

        // LinkedHashMap keeps the rows in the order they were put, so the taps happen in a fixed
        // order.
        Map<Integer, Class<?>> rows = new LinkedHashMap<>();
        rows.put(R.id.tv_setting_about, AboutUsFragment.class);
        rows.put(R.id.tv_setting_account, AccountSafeFragment.class);
        rows.put(R.id.tv_setting_privacy, PrivacyFragment.class);
        rows.put(R.id.tv_setting_notification, NotificationFragment.class);
        rows.put(R.id.tv_setting_blacklist, BlacklistFragment.class);
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            tap(settings, row.getKey());
            // Each tap starts one page and started consumes its intent, so the loop reads each
            // row's own start.
            SettingContentActivity page = started(settings, SettingContentActivity.class);
            assertEquals(page.getIntent().getStringExtra("type"),
                    String.valueOf(((Toolbar) page.findViewById(R.id.toolbar_setting_content)).getTitle()));
            assertEquals(row.getValue(), shown(page).getClass());
        }
        // 处罚名单 is the server's web page (type 3)
        tap(settings, R.id.tv_setting_punishment);
        SettingContentActivity punishment = started(settings, SettingContentActivity.class);
        // The punishment page opens the web view itself at once, with type "3".
        Intent web = shadowOf(punishment).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("3", web.getStringExtra("type"));
    }

    /** The about page shows the logo and the installed version. */
    @Test
    public void aboutShowsLogoAndVersion() throws Exception {
        SettingContentActivity about = page("关于我们");
        // Read from the package manager, so the test follows whatever version the build sets.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertEquals(version, ((TextView) about.findViewById(R.id.tv_about_us_version)).getText().toString());
        // The logo loads asynchronously, so the test waits for a drawable instead of asserting at
        // once.
        TestEnv.waitUntil(() -> ((ImageView) about.findViewById(R.id.iv_about_us_logo)).getDrawable() != null);
    }

    /** A privacy switch is saved on the server as its setting, each way. */
    @Test
    public void privacySwitchesAreSavedOnTheServer() {
        Accounts.register(server);
        // A new user starts with the distance shown, "1".
        assertEquals("1", homePage().getIsDistance());
        SettingContentActivity privacy = page("隐私设置");
        tap(privacy, R.id.switch_privacy_distance); // on: distance hidden
        // Each switch tap is saved asynchronously; the server's record flips to "0", then back to
        // "1".
        TestEnv.waitUntil(() -> "0".equals(homePage().getIsDistance()));
        tap(privacy, R.id.switch_privacy_distance); // off: distance shown
        TestEnv.waitUntil(() -> "1".equals(homePage().getIsDistance()));
    }

    /** The signed-in user's own record as the server answers it (member/homePage). */
    private static UserBean homePage() {
        // The same timestamp signs the request and goes into its parameters.
        RequestParams params = new RequestParams();
        return App.getAppComponent().remoteDataSource()
                .getHomePage(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .blockingFirst().getData();
    }

    /** The message switch sets vibration in the live IM notification config, kept over a restart. */
    @Test
    public void notificationSwitchSetsVibrationOfTheImConfig() {
        // Vibration starts on, and the switch starts checked.
        assertTrue(AppState.getStatusConfig().vibrate);
        SettingContentActivity notification = page("新消息通知");
        SwitchCompat message = notification.findViewById(R.id.switch_notification_message);
        assertTrue(message.isChecked());
        tap(notification, R.id.switch_notification_message);
        assertFalse(AppState.getStatusConfig().vibrate);
        // Running the application's onCreate again rebuilds the config from saved settings;
        // vibrate must stay off.
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(AppState.getStatusConfig().vibrate);
        // A new page reads the saved state as unchecked, and one tap turns vibration back on.
        SettingContentActivity again = page("新消息通知");
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_notification_message)).isChecked());
        tap(again, R.id.switch_notification_message);
        assertTrue(AppState.getStatusConfig().vibrate);
    }

    /** Blocked users are listed; removing one drops its row and the server entry. */
    @Test
    public void blacklistListsBlockedUsersAndRemovesThem() {
        String first = Accounts.create(server, "2", "广东-深圳").userId;
        String second = Accounts.create(server, "2", "广东-深圳").userId;
        // Registering last makes this the user whose session blocks the two others.
        Accounts.register(server);
        block(first);
        block(second);
        SettingContentActivity blacklist = page("黑名单");
        RecyclerView list = blacklist.findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Measured with unspecified specs, then laid out at 1080×1920 so the row view holders
        // exist for the click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Deletes row 0; the adapter drops from two rows to one, and page 1 of the server's list
        // holds one entry.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_blacklist_delete).performClick();
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        RequestParams params = new RequestParams().put("page", "1");
        assertEquals(1, App.getAppComponent().remoteDataSource()
                .getBlackList(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .blockingFirst().getData().size());
    }

    private static void block(String userId) {
        // Blocks under the current session; any code other than 200 fails the test here.
        RequestParams params = new RequestParams().put("friendId", userId);
        assertEquals(200, App.getAppComponent().remoteDataSource()
                .shield(SessionSigner.sign(params.getTimestamp()), params.toSignedMap()).blockingFirst().getCode());
    }

    /** A page by type loads the server's url for it; by url, that url; app links go out. */
    @Test
    public void webPagesLoadByTypeAndByUrl() throws Exception {
        Accounts.register(server);
        WebViewActivity punishment = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("type", "3")).setup().get();
        // The WebView is the first child of the web_view container.
        WebView web = (WebView) ((ViewGroup) punishment.findViewById(R.id.web_view)).getChildAt(0);
        TestEnv.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The url must come from the local test server with path /page/web/3, and fetch checks
        // what that page contains.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/page/web/3"));
        assertTrue(fetch(url).contains("处罚名单"));

        WebViewActivity pay = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        WebView payWeb = (WebView) ((ViewGroup) pay.findViewById(R.id.web_view)).getChildAt(0);
        assertEquals(url, shadowOf(payWeb).getLastLoadedUrl());
        WebViewClient client = shadowOf(payWeb).getWebViewClient();
        // A weixin: link is intercepted and handed to a started activity, with the link as its
        // data.
        assertTrue(client.shouldOverrideUrlLoading(payWeb, "weixin://wap/pay?x=1"));
        assertEquals("weixin://wap/pay?x=1", shadowOf(pay).getNextStartedActivity().getDataString());
        // The https payment link is intercepted as well, but loaded in the same view with a
        // Referer header.
        assertTrue(client.shouldOverrideUrlLoading(payWeb, "https://wx.tenpay.com/cgi-bin/pay"));
        assertEquals("https://wx.tenpay.com/cgi-bin/pay", shadowOf(payWeb).getLastLoadedUrl());
        assertNotNull(shadowOf(payWeb).getLastAdditionalHttpHeaders().get("Referer"));
        // The page's own url is not intercepted; the WebView loads it normally.
        assertFalse(client.shouldOverrideUrlLoading(payWeb, url));
    }

    private static String fetch(String url) throws IOException {
        // The body is read over a plain HTTP connection, outside the WebView.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at the end of the stream, then decodes
            // the bytes as UTF-8.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** A Moments share through the share stand-in claims the reward, which the wallet shows. */
    @Test
    public void momentsShareEarnsTheRewardInTheWallet() {
        // Cleared in finally, so a failed assertion does not leave the WeChat client on.
        System.setProperty("yuehui.umeng.weixin", "wx" + Accounts.newMobile() + ",token1");
        try {
            MainActivity main = loggedInMain();
            // Read before sharing; the reward must add exactly 20 to it.
            int before = walletDiamonds(main);
            tap(main, R.id.ll_drawer_share);
            ShareActivity share = started(main, ShareActivity.class);
            TestEnv.waitUntil(() -> ((TextView) share.findViewById(R.id.tv_info)).getText().length() > 0);
            assertEquals("分享至朋友圈立即获得20钻石", ((TextView) share.findViewById(R.id.tv_info)).getText().toString());
            tap(share, R.id.tv_share_comment);
            TestEnv.waitUntil(() -> "分享成功".equals(TestEnv.latestToast()));
            assertEquals(before + 20, walletDiamonds(main));
        } finally {
            System.clearProperty("yuehui.umeng.weixin");
        }
    }

    private static int walletDiamonds(MainActivity main) {
        tap(main, R.id.ll_drawer_account);
        AccountActivity wallet = started(main, AccountActivity.class);
        TextView diamonds = wallet.findViewById(R.id.tv_account_diamond);
        TestEnv.waitUntil(() -> diamonds.getText().toString().endsWith("个"));
        // Strips the unit suffix, so a label of "60个" parses to 60.
        return Integer.parseInt(diamonds.getText().toString().replace("个", "").trim());
    }

    /** Log out ends the server session, clears the local user, resets the drawer and leaves IM. */
    @Test
    public void logoutClearsTheSession() {
        MainActivity main = loggedInMain();
        // The old id and token are kept to retry the ended session after logout.
        String userId = UserPreferences.getUserId();
        String token = UserPreferences.getUserToken();
        tap(main, R.id.tv_drawer_setting);
        SettingActivity settings = started(main, SettingActivity.class);
        tap(settings, R.id.tv_setting_logout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the local logout and the IM logout.
        TestEnv.waitUntil(() -> !UserChecks.isLoggedIn() && ImCloud.account() == null);
        assertTrue(settings.isFinishing());
        assertNull(UserPreferences.getIMId());
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_drawer_nickname)).getText().toString());
        // Settling first gives any delayed screen start a chance to appear before the check.
        TestEnv.settle();
        assertNull("no login screen opens by itself", shadowOf(main).getNextStartedActivity());
        // the server ended the session: the old token is refused
        UserPreferences.saveUserId(userId);
        UserPreferences.saveUserToken(token);
        RequestParams params = new RequestParams();
        assertTrue(200 != App.getAppComponent().remoteDataSource()
                .getHomePage(SessionSigner.sign(params.getTimestamp()), params.toSignedMap()).blockingFirst().getCode());
    }

    /** Clear cache empties the app's data cache folders and nothing else. */
    @Test
    public void clearCacheEmptiesTheDataCache() throws IOException {
        Accounts.register(server);
        // The data folder may not exist yet; write creates each file's parent folders.
        File data = new File(CachePaths.dataDir);
        File net = new File(CachePaths.netCacheDir);
        net.mkdirs();
        // Two 1 MiB files, 2 MiB in all, which the toast reports as 2.0 after clearing.
        write(new File(data, "a.bin"), 1024 * 1024);
        write(new File(net, "b.bin"), 1024 * 1024);
        // A file in the cache dir but outside both folders, which must survive.
        File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "keep.bin");
        write(other, 10);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings, R.id.tv_setting_clean);
        assertFalse(new File(data, "a.bin").exists());
        assertFalse(new File(net, "b.bin").exists());
        // The network cache folder itself stays; only its files are removed.
        assertTrue(net.isDirectory());
        assertTrue(other.exists());
        assertTrue(TestEnv.latestToast(), TestEnv.latestToast().startsWith("已清除缓存2.0"));
    }

    private static void write(File file, int size) throws IOException {
        // Parent folders are made first, so a file can be written into a folder that does not
        // exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
