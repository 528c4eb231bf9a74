/*
 * Stores the NIM notification settings of the current account in a SharedPreferences file named
 * after that account, so each account keeps its own values. Each public setter and getter hands
 * off to a private helper that reads or writes one boolean, long or JSON string. Writes use apply.
 * The status bar notification config is flattened field by field into a fastjson object on save,
 * and rebuilt from the same keys on load. The entrance activity is stored by class name. Per-team
 * announcement flags append the team id to a shared key prefix.
 */
package com.seltetix.yuehui.model.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.seltetix.yuehui.app.AppState;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Preferences操作类（NimPreferences）
 */
public class NimPreferences {

    // 配置
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";
    private static final String KEY_MSG_IGNORE = "KEY_MSG_IGNORE";
    private static final String KEY_SB_NOTIFY_TOGGLE = "sb_notify_toggle";
    private static final String KEY_RING_TOGGLE = "KEY_RING_TOGGLE";

    private static final String KEY_LED_TOGGLE = "KEY_LED_TOGGLE";
    private static final String KEY_NOTICE_CONTENT_TOGGLE = "KEY_NOTICE_CONTENT_TOGGLE";
    private static final String KEY_DOWNTIME_TOGGLE = "down_time_toggle";
    private static final String KEY_NOTIFICATION_FOLDED_TOGGLE = "KEY_NOTIFICATION_FOLDED";

    // group announce
    private static final String KEY_TEAM_ANNOUNCE_CLOSED = "team_announce_closed";
    // 在线状态订阅记录时间
    private static final String KEY_SUBSCRIBE_TIME = "KEY_SUBSCRIBE_TIME";


    public static void setMsgIgnore(boolean ignore) {
        saveBoolean(KEY_MSG_IGNORE, ignore);
    }

    public static boolean getMsgIgnore() {
        // Unset means false; the notice content and downtime toggles also default to off.
        return getBoolean(KEY_MSG_IGNORE, false);
    }

    public static void setNotificationToggle(boolean on) {
        saveBoolean(KEY_SB_NOTIFY_TOGGLE, on);
    }

    /**
     * @return 消息提醒开关状态
     */
    public static boolean getNotificationToggle() {
        // Defaults to true, so notifications count as on until turned off; ring, LED and folding
        // share this default.
        return getBoolean(KEY_SB_NOTIFY_TOGGLE, true);
    }

    public static void setRingToggle(boolean on) {
        saveBoolean(KEY_RING_TOGGLE, on);
    }

    public static boolean getRingToggle() {
        return getBoolean(KEY_RING_TOGGLE, true);
    }

    public static void setLedToggle(boolean on) {
        saveBoolean(KEY_LED_TOGGLE, on);
    }

    public static boolean getLedToggle() {
        return getBoolean(KEY_LED_TOGGLE, true);
    }

    public static boolean getNoticeContentToggle() {
        return getBoolean(KEY_NOTICE_CONTENT_TOGGLE, false);
    }

    public static void setNoticeContentToggle(boolean state) {
        saveBoolean(KEY_NOTICE_CONTENT_TOGGLE, state);
    }

    public static void setDownTimeToggle(boolean on) {
        saveBoolean(KEY_DOWNTIME_TOGGLE, on);

    }

    public static boolean getDownTimeToggle() {
        return getBoolean(KEY_DOWNTIME_TOGGLE, false);
    }

    public static void setNotificationFoldedToggle(boolean on) {
        saveBoolean(KEY_NOTIFICATION_FOLDED_TOGGLE, on);
    }

    public static boolean getNotificationFoldedToggle() {
        return getBoolean(KEY_NOTIFICATION_FOLDED_TOGGLE, true);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        saveStatusBarNotificationConfig(KEY_STATUS_BAR_NOTIFICATION_CONFIG, config);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        return getConfig(KEY_STATUS_BAR_NOTIFICATION_CONFIG);
    }

    public static void setTeamAnnounceClosed(String teamId, boolean closed) {
        // The team id is appended directly to the prefix, giving one boolean entry per team; a
        // missing entry reads as false.
        saveBoolean(KEY_TEAM_ANNOUNCE_CLOSED + teamId, closed);
    }

    public static boolean getTeamAnnounceClosed(String teamId) {
        return getBoolean(KEY_TEAM_ANNOUNCE_CLOSED + teamId, false);
    }

    public static void setOnlineStateSubsTime(long time) {
        saveLong(KEY_SUBSCRIBE_TIME, time);
    }

    public static long getOnlineStateSubsTime() {
        // Returns 0 when no subscription time has been recorded yet.
        return getLong(KEY_SUBSCRIBE_TIME, 0);
    }

    /**
     * Rebuilds the config from the JSON string written by saveStatusBarNotificationConfig, reading
     * the same keys, including the lowercase LED ones. A null parse result returns null instead of
     * a default config. Any exception while reading, for example from Class.forName on an unknown
     * class name, is printed and the partly filled config is returned. Fields after the failing
     * one keep their constructor values.
     */
    private static StatusBarNotificationConfig getConfig(String key) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        String result = getSharedPreferences().getString(key, "");
        try {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject == null) {
                return null;
            }
            config.downTimeBegin = jsonObject.getString("downTimeBegin");
            config.downTimeEnd = jsonObject.getString("downTimeEnd");
            config.downTimeToggle = jsonObject.getBoolean("downTimeToggle");
            config.ring = jsonObject.getBoolean("ring");
            config.vibrate = jsonObject.getBoolean("vibrate");
            config.notificationSmallIconId = jsonObject.getIntValue("notificationSmallIconId");
            config.notificationSound = jsonObject.getString("notificationSound");
            config.hideContent = jsonObject.getBoolean("hideContent");
            config.ledARGB = jsonObject.getIntValue("ledargb");
            config.ledOnMs = jsonObject.getIntValue("ledonms");
            config.ledOffMs = jsonObject.getIntValue("ledoffms");
            config.titleOnlyShowAppName = jsonObject.getBoolean("titleOnlyShowAppName");
            config.notificationFolded = jsonObject.getBoolean("notificationFolded");
            // The entrance activity is restored from the fully qualified class name saved at write
            // time, so renaming or removing that activity makes this lookup throw.
            config.notificationEntrance = (Class<? extends Activity>) Class.forName(jsonObject.getString("notificationEntrance"));
            config.notificationColor = jsonObject.getInteger("notificationColor");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }

    /**
     * Puts every config field into a JSON object under the fixed keys that getConfig reads back,
     * then writes it as one string. If a field access throws, for example a null entrance class,
     * the exception is printed and the keys put so far are still saved. Later fields such as the
     * color are then left out.
     */
    private static void saveStatusBarNotificationConfig(String key, StatusBarNotificationConfig config) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("downTimeBegin", config.downTimeBegin);
            jsonObject.put("downTimeEnd", config.downTimeEnd);
            jsonObject.put("downTimeToggle", config.downTimeToggle);
            jsonObject.put("ring", config.ring);
            jsonObject.put("vibrate", config.vibrate);
            jsonObject.put("notificationSmallIconId", config.notificationSmallIconId);
            jsonObject.put("notificationSound", config.notificationSound);
            jsonObject.put("hideContent", config.hideContent);
            jsonObject.put("ledargb", config.ledARGB);
            jsonObject.put("ledonms", config.ledOnMs);
            jsonObject.put("ledoffms", config.ledOffMs);
            jsonObject.put("titleOnlyShowAppName", config.titleOnlyShowAppName);
            jsonObject.put("notificationFolded", config.notificationFolded);
            // Stores the class name so getConfig can resolve it again with Class.forName.
            jsonObject.put("notificationEntrance", config.notificationEntrance.getName());
            jsonObject.put("notificationColor", config.notificationColor);

        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putString(key, jsonObject.toString());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read already sees the new string.
        editor.apply();
    }

    private static boolean getBoolean(String key, boolean value) {
        SharedPreferences settings = getSharedPreferences();
        return settings.getBoolean(key, value);
    }

    private static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static void saveLong(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private static long getLong(String key, long value) {
        SharedPreferences settings = getSharedPreferences();
        return settings.getLong(key, value);
    }

    /**
     * The file name changes with AppState.getAccount(), so the same key holds separate values per
     * account and the account must be set before these settings are read or written.
     */
    static SharedPreferences getSharedPreferences() {
        return AppState.getContext().getSharedPreferences("Yuehui." + AppState.getAccount(), Context.MODE_PRIVATE);
    }

}
