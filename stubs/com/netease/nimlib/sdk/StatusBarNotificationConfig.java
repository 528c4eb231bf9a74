// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.StatusBarNotificationConfig): the
// status-bar notification settings, a plain holder.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int notificationColor;
    public String notificationSound;
    public boolean notificationFolded;
    public boolean vibrate;
    public boolean ring;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public boolean hideContent;
    public boolean titleOnlyShowAppName;
    public boolean showBadge;
    public boolean downTimeToggle;
    public String downTimeBegin;
    public String downTimeEnd;
}
