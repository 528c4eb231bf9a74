/*
 * Builds the SDKOptions handed to NIMClient.init. It first resolves the status-bar notification
 * config, merging in any stored one and publishing the result to NimPreferences and AppState. It
 * then sets the storage path and feature flags, and finally applies the app key and server
 * addresses from ServerConfig. It reads App.getInstance(), so it works only after App.onCreate has
 * set the instance.
 */
package com.seltetix.yuehui.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.model.preferences.NimPreferences;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

public class SdkOptionsFactory {

    static SDKOptions buildSdkOptions(Context context) {
        SDKOptions options = new SDKOptions();

        applyStatusConfig(options);

        // 配置保存图片，文件，log等数据的目录
        String sdkPath = getStorageRoot(context) + "/nim";
        // Gives the external cache directory followed by "/nim", or the fallback path from
        // getStorageRoot followed by "/nim".
        options.sdkStorageRootPath = sdkPath;

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小，
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(App.getInstance());

        // 定制通知栏提醒文案（可选，如果不定制将采用SDK默认文案）
        options.messageNotifierCustomization = messageNotifier;

        // 在线多端同步未读数
        options.sessionReadAck = true;

        options.animatedImageThumbnailEnabled = true;

        // 配置是否需要异步初始化SDK
        options.asyncInitSDK = true;
	    options.reducedIM = false;

	    // 不检查清单文件的配置
	    options.checkManifestConfig = false;

        // Applied last. An empty key or null addresses leave the SDKOptions defaults untouched.
        applyServerConfig(options);

        return options;
    }

    /**
     * Uses the canonical path of the external cache directory. If that directory is null, throws
     * IOException or yields an empty path, the result falls back to the external storage directory
     * plus "/" and the package name.
     */
    static String getStorageRoot(Context context) {
        String path = null;
        try {
            if (context.getExternalCacheDir() != null) {
                path = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(path)) {
            path = Environment.getExternalStorageDirectory() + "/" + App.getInstance().getPackageName();
        }

        return path;
    }

    /**
     * Each hook returns null, which leaves the SDK's default notification text in place.
     */
    private static MessageNotifierCustomization messageNotifier = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

        @Override
        public String makeRevokeMsgTip(String sender, IMMessage item) {
            return null; // 采用SDK默认文案
        }
    };

	private static void applyServerConfig(SDKOptions options) {
		String appKey = ServerConfig.getAppKey();
		if (!TextUtils.isEmpty(appKey)) {
			options.appKey = appKey;
		}

		ServerAddresses addresses = ServerConfig.getServerAddresses();
		if (addresses != null) {
			options.serverConfig = addresses;
		}
	}

	private static void applyStatusConfig(SDKOptions options) {
		final StatusBarNotificationConfig config = buildStatusConfig();
		// A saved config keeps the user's own settings, but its entrance, folding and color are
		// reset from the defaults on every launch. Whichever config is chosen is saved back to
		// NimPreferences and published to AppState.
		StatusBarNotificationConfig customConfig = NimPreferences.getStatusConfig();
		if (customConfig != null) {
			// 更新配置
			customConfig.notificationEntrance = config.notificationEntrance;
			customConfig.notificationFolded = config.notificationFolded;
			customConfig.notificationColor = config.notificationColor;

			options.statusBarNotificationConfig = customConfig;
			NimPreferences.setStatusConfig(customConfig);
		} else {
			options.statusBarNotificationConfig = config;
			NimPreferences.setStatusConfig(config);
		}
		// 保存到全局变量
		AppState.setStatusConfig(options.statusBarNotificationConfig);
	}

	private static StatusBarNotificationConfig buildStatusConfig() {
		StatusBarNotificationConfig config = new StatusBarNotificationConfig();
		config.notificationEntrance = MainActivity.class;
		config.notificationSmallIconId = R.mipmap.ic_launcher;
		config.notificationColor = ContextCompat.getColor(App.getInstance(), R.color.colorPrimary);
		// A resource URI pointing to raw/msg in the package named inside the string.
		config.notificationSound = "android.resource://com.seltetix.yuehui/raw/msg";

		config.notificationFolded = true;    // 通知折叠
		config.vibrate = true;
		// 呼吸灯配置
		config.ledARGB = Color.GREEN;
		// With these values the LED stays on for 1000 ms, then off for 1500 ms.
		config.ledOnMs = 1000;
		config.ledOffMs = 1500;
		config.showBadge = true;
		return config;
	}
}
