/*
 * Posts and cancels two status-bar notifications under fixed ids on one channel, and build creates
 * both. init must run first. It stores the other party's account, which both the tap intent and
 * the title use, and on Android O and later it creates the channel the builder posts to. Each
 * notification's id doubles as its PendingIntent request code. That keeps the two tap intents
 * distinct, so FLAG_UPDATE_CURRENT refreshes only the extras of the matching one.
 */
package com.seltetix.yuehui.ui.session.avchat.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.seltetix.yuehui.ui.session.avchat.AVChatKit;
import com.seltetix.yuehui.ui.session.avchat.config.AVChatOptions;
import com.seltetix.yuehui.ui.session.avchat.constant.AVChatExtras;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 视频通话状态栏通知：通话中、未接来电。Tapping one opens the call entrance activity of AVChatOptions
 * with the other party's account.
 */
public class AVChatNotification {

    private static final String CHANNEL_ID = "avchat";
    private static final int CALLING_NOTIFY_ID = 111;
    private static final int MISS_CALL_NOTIFY_ID = 112;

    private final Context context;
    private final NotificationManager notificationManager;
    private String account;

    public AVChatNotification(Context context) {
        // The application context is kept, so this object does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * @param account 通话对方的帐号
     */
    public void init(String account) {
        this.account = account;
        // NotificationChannel exists only from API 26. On older versions NotificationCompat
        // ignores the channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "视频通话",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void activeCallingNotification(boolean active) {
        if (active) {
            notificationManager.notify(CALLING_NOTIFY_ID, build("正在进行视频通话", CALLING_NOTIFY_ID, true));
        } else {
            notificationManager.cancel(CALLING_NOTIFY_ID);
        }
    }

    public void activeMissCallNotification(boolean active) {
        if (active) {
            notificationManager.notify(MISS_CALL_NOTIFY_ID, build("你有一个未接视频来电", MISS_CALL_NOTIFY_ID, false));
        } else {
            notificationManager.cancel(MISS_CALL_NOTIFY_ID);
        }
    }

    private android.app.Notification build(String text, int requestCode, boolean ongoing) {
        AVChatOptions options = AVChatKit.getAvChatOptions();
        Intent intent = new Intent(context, options.entranceActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION, true);
        intent.putExtra(AVChatExtras.EXTRA_ACCOUNT, account);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The calling notification is ongoing, so it stays until it is cancelled and does not
        // auto-cancel. The missed-call notification is not ongoing, so tapping it removes it.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(options.notificationIconRes)
                .setContentTitle(displayName())
                .setContentText(text)
                .setTicker(text)
                .setContentIntent(pendingIntent)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setWhen(System.currentTimeMillis())
                .build();
    }

    // 对方昵称，无资料时用帐号
    private String displayName() {
        // A null user info provider, a missing record and a null name all fall back to the raw
        // account, which is still null if init was never called.
        UserInfo info = AVChatKit.getUserInfoProvider() == null ? null : AVChatKit.getUserInfoProvider().getUserInfo(account);
        return info == null || info.getName() == null ? account : info.getName();
    }
}
