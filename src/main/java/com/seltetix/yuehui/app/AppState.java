/*
 * Static holder shared across the app for the application Context, current IM account, status-bar
 * notification config and a notification SparseArray. App.onCreate sets the context and account,
 * and SdkOptionsFactory sets the config.
 */
package com.seltetix.yuehui.app;

import android.app.Notification;
import android.content.Context;
import android.util.SparseArray;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 应用状态保存的地方
 */
public class AppState {
	private static Context context;
	private static String account;
	private static StatusBarNotificationConfig statusConfig;
	private static SparseArray<Notification> notifications = new SparseArray<>();

	public static SparseArray<Notification> getNotifications() {
		return notifications;
	}

	public static String getAccount() {
		return account;
	}

	/**
	 * Also passes the account to NimUIKit, keeping both in agreement.
	 */
	public static void setAccount(String account) {
		AppState.account = account;
		NimUIKit.setAccount(account);
	}

	public static void setStatusConfig(StatusBarNotificationConfig statusConfig) {
		AppState.statusConfig = statusConfig;
	}

	public static StatusBarNotificationConfig getStatusConfig() {
		return statusConfig;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Stores the application context, so an Activity passed in is not retained.
	 */
	public static void setContext(Context context) {
		AppState.context = context.getApplicationContext();
	}
}
