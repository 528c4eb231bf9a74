/*
 * Keeps app-wide counters, limits and filters in one SharedPreferences file named system_pref,
 * shared by all accounts on the device. Per-user values such as the message quota, daily visit
 * count and last visit time are kept apart by prefixing keys with the user id from
 * UserPreferences. That id must therefore be saved before they are used. Quota checks pair with
 * mutators: canSendMsg with sendMsg, canVisit with saveCount, needShowGuide with
 * saveLastGuideTime. User and indent filter selections are ints defaulting to 0.
 */
package com.seltetix.yuehui.model.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.seltetix.library.util.DateUtils;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.util.UserChecks;

import java.util.Calendar;

public class SystemPreferences {

    public static boolean received() {
        // Sex "1" counts as received without reading the stored flag.
        if ("1".equals(UserPreferences.getSex())) {
            return true;
        }
        return getSharedPreferences().getBoolean("receivedReward", false);
    }

    public static void received(boolean reward) {
        getSharedPreferences().edit().putBoolean("receivedReward", reward).apply();
    }

    public static String vipName() {
        return getSharedPreferences().getString("vipName", "");
    }

    public static void saveVipName(String vipName) {
        getSharedPreferences().edit().putString("vipName", vipName).apply();
    }

    public static int diamond() {
        // Returns 30 until a value has been saved.
        return getSharedPreferences().getInt("diamond", 30);
    }

    public static void saveDiamond(int diamond) {
        getSharedPreferences().edit().putInt("diamond", diamond).apply();
    }

    /**
     * Shows the guide at most once per calendar day, and stops once the last showing is more than
     * 24 hours (86,400,000 ms) after the first. Example: first shown on day 1 at 10:00. On day 2
     * at 09:00 the gap is 5 h and the last showing was yesterday, so the result is true. After
     * that showing the gap is 23 h but the day matches, so false. A showing on day 3 pushes the
     * gap past 24 h, and from then on the result is false.
     */
    public static boolean needShowGuide() {
        long firstGuideTime = getSharedPreferences().getLong("firstGuideTime", 0);
        Long guideTime = getSharedPreferences().getLong("guideTime", 0);
        if (firstGuideTime == 0) {
            return true;
        }
        if (guideTime - firstGuideTime > 24 * 60 * 60 * 1000 || DateUtils.isSameDay(guideTime, System.currentTimeMillis())) {
            return false;
        }
        return true;
    }

    public static void saveLastGuideTime() {
        // The first time is recorded only while no guide time exists yet; every call then stamps
        // the latest guide time.
        if (getSharedPreferences().getLong("guideTime", 0) == 0) {
            getSharedPreferences().edit().putLong("firstGuideTime", System.currentTimeMillis()).apply();
        }
        getSharedPreferences().edit().putLong("guideTime", System.currentTimeMillis()).apply();
    }

    public static void saveMessageCount(int count) {
        getSharedPreferences().edit().putInt(UserPreferences.getUserId() + "messageCount", count).apply();
    }

    public static void sendMsg() {
        // Each user starts with 10 messages. The count is decremented without a floor, and
        // canSendMsg treats 0 or below as used up unless the user is VIP.
        int count = getSharedPreferences().getInt(UserPreferences.getUserId() + "messageCount", 10);
        getSharedPreferences().edit().putInt(UserPreferences.getUserId() + "messageCount", count - 1).apply();
    }

    public static boolean canSendMsg() {
        return UserPreferences.isVip() || getSharedPreferences().getInt(UserPreferences.getUserId() + "messageCount", 10) > 0;
    }

    /**
     * Counts visits per user per calendar day. On the same day as the stored time it adds one,
     * otherwise it restarts at 1. It then stamps the current time, so the next isSameDay check
     * compares against this visit.
     */
    public static void saveCount() {
        int count = getSharedPreferences().getInt(UserPreferences.getUserId() + "count", 0);
        if (isSameDay(UserPreferences.getUserId())) {
            getSharedPreferences().edit().putInt(UserPreferences.getUserId() + "count", count + 1).apply();
        } else {
            getSharedPreferences().edit().putInt(UserPreferences.getUserId() + "count", 1).apply();
        }
        getSharedPreferences().edit().putLong(UserPreferences.getUserId() + "time", System.currentTimeMillis()).apply();
    }

    private static boolean isSameDay(String userId) {
        Calendar calendar = Calendar.getInstance();
        // With no stored time the default is one day (86,400,000 ms) before now, which normally
        // falls on the previous calendar day, so a first saveCount starts at 1.
        calendar.setTimeInMillis(getSharedPreferences().getLong(userId + "time", System.currentTimeMillis() - 86400000));
        calendar.get(Calendar.DAY_OF_MONTH);

        Calendar current = Calendar.getInstance();
        // Compares year, month and day of month in the default time zone, so it tests calendar
        // days, not a 24-hour window.
        boolean isYearSame = current.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
        boolean isMonthSame = current.get(Calendar.MONTH) == calendar.get(Calendar.MONTH);
        boolean isDaySame = current.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);
        return isYearSame && isMonthSame && isDaySame;
    }

    public static boolean canVisit(String userId, int limit) {
        boolean isCurrentUser = UserChecks.isCurrentUser(userId);
        // The user's own profile and VIP users bypass the daily limit.
        if (isCurrentUser || UserChecks.isVipUser()) {
            return true;
        }
        // Example with limit 3: a count of 2 allows the visit. A count of 3 from today blocks it.
        // A count of 3 from a previous day allows it, and saveCount then restarts at 1.
        int count = getSharedPreferences().getInt(UserPreferences.getUserId() + "count", 0);
        // at the limit, visiting is allowed again once the last visit was on another day
        return !(count >= limit) || (count == limit && !isSameDay(UserPreferences.getUserId()));
    }

    public static void saveUserFilter(int sex, int city) {
        getSharedPreferences().edit().putInt(KEY_FILTER_USER_SEX, sex)
                .putInt(KEY_FILTER_USER_CITY, city)
                .apply();
    }

    public static void saveIndentFilter(int sex, int city) {
        getSharedPreferences().edit().putInt(KEY_FILTER_INDENT_SEX, sex).
                putInt(KEY_FILTER_INDENT_CITY, city)
                .apply();
    }

    public static String getPhoneRegex() {
        // A saved "mobileRex" value replaces the built-in pattern.
        return getSharedPreferences().getString("mobileRex", "^1[345789][0-9]{9}$");
    }

    public static int getUserSexFilter() {
        return getSharedPreferences().getInt(KEY_FILTER_USER_SEX, 0);
    }

    public static int getUserCityFilter() {
        return getSharedPreferences().getInt(KEY_FILTER_USER_CITY, 0);
    }

    public static int getIndentSexFilter() {
        return getSharedPreferences().getInt(KEY_FILTER_INDENT_SEX, 0);
    }

    public static int getIndentCityFilter() {
        return getSharedPreferences().getInt(KEY_FILTER_INDENT_CITY, 0);
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    /**
     * Null or empty values are ignored, so they never clear an existing entry.
     */
    public static void saveString(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static final String KEY_FILTER_USER_SEX = "filter_user_sex";
    public static final String KEY_FILTER_USER_CITY = "filter_user_city";
    public static final String KEY_FILTER_INDENT_SEX = "filter_indent_sex";
    public static final String KEY_FILTER_INDENT_CITY = "filter_indent_city";


    public static SharedPreferences getSharedPreferences() {
        return App.getInstance().getApplicationContext().getSharedPreferences("system_pref", Context.MODE_PRIVATE);
    }
}
