/*
 * Exercises the app's preference stores. UserPreferences holds the logged-in identity and VIP
 * state. SystemPreferences holds filters, quotas and flags, with the quotas tied to the current
 * user id. NimPreferences holds the notification config, keyed by the IM account set in AppState,
 * and LocationPrefs holds the last location. Several checks depend on call order, because the
 * quota methods read whichever user id and VIP state are saved when they are called.
 */
package com.seltetix.yuehui.core;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.seltetix.library.util.DateUtils;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.app.AppState;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.system.LocationBean;
import com.seltetix.yuehui.model.preferences.NimPreferences;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.session.activity.SessionActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's preference files, read and written through the app context. */
public class PreferencesTest extends JobTestCase {

    /**
     * Turns an offset from now into a seconds timestamp string, the form saveIsVip takes its
     * expiry in; negative offsets give past times.
     */
    private static String seconds(long fromNowMillis) {
        return String.valueOf((System.currentTimeMillis() + fromNowMillis) / 1000);
    }

    /** VIP needs a type among 1-4 and an expiry still ahead; an empty type changes nothing. */
    @Test
    public void vipFollowsTypeAndExpiry() {
        String inAWeek = seconds(7 * 86_400_000L);
        // Type 2 with an expiry a week ahead makes the user VIP, and the expiry is stored under
        // vipDate as a yyyy-MM-dd date.
        UserPreferences.saveIsVip("2", inAWeek);
        assertTrue(UserPreferences.isVip());
        assertEquals(DateUtils.format(Long.parseLong(inAWeek) * 1000, "yyyy-MM-dd"), UserPreferences.getString("vipDate"));
        // An empty type is ignored even with a past expiry, so the earlier VIP state still stands.
        UserPreferences.saveIsVip("", seconds(-1000));
        assertTrue(UserPreferences.isVip());
        // An expired date, type 0 and type 5 each end VIP in turn; type 1 with a future expiry
        // restores it.
        UserPreferences.saveIsVip("4", seconds(-60_000));
        assertFalse("expired", UserPreferences.isVip());
        UserPreferences.saveIsVip("0", inAWeek);
        assertFalse("type 0", UserPreferences.isVip());
        UserPreferences.saveIsVip("5", inAWeek);
        assertFalse("type 5", UserPreferences.isVip());
        UserPreferences.saveIsVip("1", inAWeek);
        assertTrue(UserPreferences.isVip());
    }

    /** Logout clears identity, tokens and VIP but keeps the device flags; empty values are not saved. */
    @Test
    public void clearUserInfoDropsTheSessionOnly() {
        UserPreferences.saveUserId("11");
        UserPreferences.saveUserToken("t");
        UserPreferences.saveIMId("u11");
        UserPreferences.saveIMToken("it");
        UserPreferences.saveSex("2");
        UserPreferences.saveIsVip("3", seconds(86_400_000L));
        UserPreferences.saveNeedAvatar(true);
        UserPreferences.putBoolean(UserPreferences.KEY_CHAT_GIFT_DIALOG, true);
        // Saving an empty id leaves the stored 11 in place.
        UserPreferences.saveUserId("");
        assertEquals("11", UserPreferences.getUserId());

        // After logout, ids, tokens, sex and the VIP date read as null, while needAvatar and the
        // chat gift dialog flag survive.
        UserPreferences.clearUserInfo();
        assertNull(UserPreferences.getUserId());
        assertNull(UserPreferences.getUserToken());
        assertNull(UserPreferences.getIMId());
        assertNull(UserPreferences.getIMToken());
        assertNull(UserPreferences.getSex());
        assertNull(UserPreferences.getString("vipDate"));
        assertFalse(UserPreferences.isVip());
        assertTrue(UserPreferences.needAvatar());
        assertTrue(UserPreferences.getBoolean(UserPreferences.KEY_CHAT_GIFT_DIALOG));
    }

    /** The free-message allowance counts down per user, from 10 when unknown; VIP is never limited. */
    @Test
    public void freeMessagesCountDownPerUser() {
        // User 21 has no saved count, so the allowance of 10 applies and nine sends leave one.
        UserPreferences.saveUserId("21");
        for (int i = 0; i < 9; i++) {
            SystemPreferences.sendMsg();
        }
        assertTrue(SystemPreferences.canSendMsg());
        SystemPreferences.sendMsg();
        assertFalse("the tenth message uses the last one", SystemPreferences.canSendMsg());

        // The count is kept per user id, so user 22 starts with a full allowance.
        UserPreferences.saveUserId("22");
        assertTrue(SystemPreferences.canSendMsg());
        // A count of 1 is used up by one send; becoming VIP then lifts the limit.
        SystemPreferences.saveMessageCount(1);
        SystemPreferences.sendMsg();
        assertFalse(SystemPreferences.canSendMsg());
        UserPreferences.saveIsVip("2", seconds(86_400_000L));
        assertTrue(SystemPreferences.canSendMsg());

        // VIP is expired before switching back to user 21, whose used-up allowance still blocks.
        // saveMessageCount(3) then sets three for the current user.
        UserPreferences.saveIsVip("2", seconds(-86_400_000L));
        UserPreferences.saveUserId("21");
        assertFalse(SystemPreferences.canSendMsg());
        SystemPreferences.saveMessageCount(3);
        assertTrue("the server's count replaces the local one", SystemPreferences.canSendMsg());
    }

    /** The daily visit quota: own profile and VIP always; others up to the limit a day. */
    @Test
    public void visitsAreLimitedPerDay() {
        UserPreferences.saveUserId("31");
        // Checking a visit does not count it; only saveCount does. Two counts reach a limit of 2,
        // but the same count still passes a limit of 3.
        assertTrue(SystemPreferences.canVisit("99", 2));
        SystemPreferences.saveCount();
        assertTrue(SystemPreferences.canVisit("99", 2));
        SystemPreferences.saveCount();
        assertFalse("limit reached", SystemPreferences.canVisit("99", 2));
        assertTrue("a higher limit", SystemPreferences.canVisit("99", 3));
        assertTrue("own profile", SystemPreferences.canVisit("31", 2));
        UserPreferences.saveIsVip("1", seconds(86_400_000L));
        assertTrue("VIP", SystemPreferences.canVisit("99", 2));
        // VIP is expired again so that the following checks test the count alone.
        UserPreferences.saveIsVip("1", seconds(-86_400_000L));

        UserPreferences.saveUserId("32");
        assertTrue("counted per user", SystemPreferences.canVisit("99", 2));

        // the next day (last visit stamped yesterday) the quota starts again
        UserPreferences.saveUserId("31");
        // Writes the per-user stamp key, the user id followed by time, back by one day, so the
        // next check treats today as a new day.
        SystemPreferences.getSharedPreferences().edit().putLong("31time", System.currentTimeMillis() - 86_400_000L).apply();
        assertTrue(SystemPreferences.canVisit("99", 2));
        SystemPreferences.saveCount();
        SystemPreferences.saveCount();
        // On the new day, two more counts reach the limit of 2 again.
        assertFalse("restarted at 1 and counted to the limit", SystemPreferences.canVisit("99", 2));
    }

    /** Default filters, phone rule, profile reward and guide timing. */
    @Test
    public void appRulesHaveTheirDefaults() {
        // Filters read 0 before anything is saved. saveUserFilter and saveIndentFilter each take
        // the sex filter first and then the city filter.
        assertEquals(0, SystemPreferences.getUserSexFilter());
        assertEquals(0, SystemPreferences.getIndentCityFilter());
        SystemPreferences.saveUserFilter(2, 1);
        SystemPreferences.saveIndentFilter(1, 2);
        assertEquals(2, SystemPreferences.getUserSexFilter());
        assertEquals(1, SystemPreferences.getUserCityFilter());
        assertEquals(1, SystemPreferences.getIndentSexFilter());
        assertEquals(2, SystemPreferences.getIndentCityFilter());

        // The phone pattern accepts an 11-digit number starting with 13. It rejects one starting
        // with 12 and one with only ten digits.
        assertTrue("13912345678".matches(SystemPreferences.getPhoneRegex()));
        assertFalse("12912345678".matches(SystemPreferences.getPhoneRegex()));
        assertFalse("1391234567".matches(SystemPreferences.getPhoneRegex()));

        // The profile reward reads as not received by default; after sex 1 is saved, it reads as
        // received.
        assertFalse(SystemPreferences.received());
        UserPreferences.saveSex("1");
        assertTrue("men have no reward to receive", SystemPreferences.received());

        // The guide is due until saveLastGuideTime stamps today.
        assertTrue(SystemPreferences.needShowGuide());
        SystemPreferences.saveLastGuideTime();
        assertFalse("shown today", SystemPreferences.needShowGuide());
    }

    /**
     * Builds a config whose vibrate and ring flags are opposites, and whose LED time marks which
     * account stored it.
     */
    private static StatusBarNotificationConfig config(boolean vibrate, int ledOnMs) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.vibrate = vibrate;
        config.ring = !vibrate;
        config.ledOnMs = ledOnMs;
        config.notificationEntrance = SessionActivity.class;
        config.notificationSound = "android.resource://com.seltetix.yuehui/raw/msg";
        return config;
    }

    /** The notification config is stored per IM account and read back whole. */
    @Test
    public void imNotificationConfigIsPerAccount() {
        // The account in AppState selects the storage slot, so u42 finds nothing until it saves
        // its own config.
        AppState.setAccount("u41");
        NimPreferences.setStatusConfig(config(false, 700));
        AppState.setAccount("u42");
        assertNull("nothing stored for this account", NimPreferences.getStatusConfig());
        NimPreferences.setStatusConfig(config(true, 300));

        AppState.setAccount("u41");
        // Reading u41 back after u42 saved checks that the second save did not overwrite the
        // first. It also checks that the entrance class and the sound survive storage.
        StatusBarNotificationConfig read = NimPreferences.getStatusConfig();
        assertFalse(read.vibrate);
        assertTrue(read.ring);
        assertEquals(700, read.ledOnMs);
        assertEquals(SessionActivity.class, read.notificationEntrance);
        assertEquals("android.resource://com.seltetix.yuehui/raw/msg", read.notificationSound);
        AppState.setAccount("u42");
        assertTrue(NimPreferences.getStatusConfig().vibrate);
    }

    /** Beijing until a fix; the IP city until a fix; then the fix. */
    @Test
    public void locationFallsBackUntilAFix() {
        // Before any fix, the coordinates default to Beijing and the province to 北京.
        assertFalse(LocationPrefs.hasLocation());
        assertEquals(39.90923, LocationPrefs.getLatitude(), 1e-9);
        assertEquals(116.397428, LocationPrefs.getLongitude(), 1e-9);
        assertEquals("北京", LocationPrefs.getProvince());
        // A province and city set directly are returned while there is still no fix.
        LocationPrefs.setProvince("浙江省");
        LocationPrefs.setCity("杭州市");
        assertEquals("浙江省", LocationPrefs.getProvince());
        assertEquals("杭州市", LocationPrefs.getCity());

        // A saved fix then replaces the coordinates, province and city, and hasLocation becomes
        // true.
        LocationPrefs.saveLocation(new Gson().fromJson(
                "{\"lat\":22.54,\"lon\":114.05,\"province\":\"广东省\",\"city\":\"深圳市\",\"accuracy\":30}", LocationBean.class));
        assertTrue(LocationPrefs.hasLocation());
        assertEquals(22.54, LocationPrefs.getLatitude(), 1e-9);
        assertEquals(114.05, LocationPrefs.getLongitude(), 1e-9);
        assertEquals("广东省", LocationPrefs.getProvince());
        assertEquals("深圳市", LocationPrefs.getCity());
    }
}
