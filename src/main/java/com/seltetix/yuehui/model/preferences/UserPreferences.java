/*
 * Stores the signed-in user's identity, login and IM tokens, sex, VIP state and assorted boolean
 * flags in a SharedPreferences file named user_pref. String values go through saveString, which
 * skips null or empty input, and are read back with a null default. VIP state is computed when it
 * is saved, so isVip reports the result of the last saveIsVip call rather than checking expiry
 * again. clearUserInfo removes the identity, token and VIP entries.
 */
package com.seltetix.yuehui.model.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.seltetix.library.util.DateUtils;
import com.seltetix.yuehui.app.App;

/**
 * Preferences操作类（用户信息）
 */
public class UserPreferences {

    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_TOKEN = "userToken";
    public static final String KEY_PHOTO = "photoPrivacy";
    public static final String KEY_VIDEO = "video";
    public static final String KEY_INFO_CHANGE = "infoChange";
    public static final String KEY_CHAT_GIFT_DIALOG = "chatGift";
    public static final String KEY_CHAT_VIDEO_DIALOG = "chatVideo";

    private static final String KEY_IM_ID = "imId";
    private static final String KEY_IM_TOKEN = "imToken";
    private static final String KEY_SEX = "sex";

    public static final String KEY_VIP_TYPE = "vipType";
    public static final String KEY_VIP_NAME = "vipName";
    public static final String KEY_VIP_DATE = "vipDate";

    public static boolean needAvatar() {
        return getSharedPreferences().getBoolean("isDefaultHead", false);
    }

    public static void saveNeedAvatar(boolean is) {
        getSharedPreferences().edit().putBoolean("isDefaultHead", is).apply();
    }

    /**
     * Generic flag accessors meant for the public KEY_ constants such as KEY_PHOTO; a flag never
     * saved reads as false.
     */
    public static boolean getBoolean(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean is) {
        getSharedPreferences().edit().putBoolean(key, is).apply();
    }

    public static String getUserId() {
        return getString(KEY_USER_ID);
    }

    public static void saveUserId(String userId) {
        saveString(KEY_USER_ID, userId);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    public static void saveUserToken(String userToken) {
        saveString(KEY_USER_TOKEN, userToken);
    }

    public static String getIMId() {
        return getString(KEY_IM_ID);
    }

    public static void saveIMId(String imId) {
        saveString(KEY_IM_ID, imId);
    }

    public static String getIMToken() {
        return getString(KEY_IM_TOKEN);
    }

    public static void saveIMToken(String imToken) {
        saveString(KEY_IM_TOKEN, imToken);
    }

    public static String getSex() {
        return getString(KEY_SEX);
    }

    public static void saveSex(String sex) {
        saveString(KEY_SEX, sex);
    }

    /**
     * Returns null for any key never saved, including one removed by clearUserInfo.
     */
    public static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }


    /**
     * Does nothing when vipType is null or empty. vipDate is an expiry in seconds: isVip becomes
     * true only if vipType occurs within "1234" and that time is later than now. The date is also
     * stored as yyyy-MM-dd after multiplying by 1000. Example: vipType "2" with an expiry 100
     * seconds ahead gives true, and with a past expiry gives false, but the date is still stored.
     * A null or non-numeric vipDate makes Long.valueOf throw before apply runs.
     */
    public static void saveIsVip(String vipType, String vipDate) {
        if (!TextUtils.isEmpty(vipType)) {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            editor.putBoolean("isVip", "1234".contains(vipType) && Long.valueOf(vipDate) > System.currentTimeMillis() / 1000);
            editor.putString(KEY_VIP_DATE, DateUtils.formatDate(Long.valueOf(vipDate) * 1000, "yyyy-MM-dd"));
            editor.apply();
        }
    }

    public static boolean isVip() {
        return getSharedPreferences().getBoolean("isVip", false);
    }

    /**
     * Reads a long kept under the bare user id as key, returning 0 when none is stored.
     */
    public static long getLastTime(String userId) {
        return getSharedPreferences().getLong(userId, 0);
    }

    /**
     * Only the identity, token, sex and VIP entries are removed; isDefaultHead and the other
     * boolean flags stay in the file.
     */
    public static void clearUserInfo() {
        getSharedPreferences().edit().remove(KEY_USER_ID).remove(KEY_IM_ID)
                .remove(KEY_SEX).remove(KEY_USER_TOKEN).remove(KEY_IM_TOKEN).remove(KEY_VIP_DATE).remove(KEY_VIP_NAME).remove("isVip").apply();
    }

    public static void saveString(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            getSharedPreferences().edit().putString(key, value).apply();
        }
    }

    public static SharedPreferences getSharedPreferences() {
        return App.getInstance().getApplicationContext().getSharedPreferences("user_pref", Context.MODE_PRIVATE);
    }


}
