// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.NIMClient): entry point. init keeps the
// options and logs in with the saved account; getService hands out the services, all backed by
// the in-process IM cloud (com.netease.nimlib.cloud.ImCloud).
package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new AuthService());
        services.put(AuthServiceObserver.class, new AuthServiceObserver());
        services.put(MsgService.class, new MsgService());
        services.put(MsgServiceObserve.class, new MsgServiceObserve());
        services.put(UserServiceObserve.class, new UserServiceObserve());
    }

    private static SDKOptions options;
    private static boolean notificationEnabled;

    /** Keeps the options; with a saved account, logs it in as the SDK's auto-login does. */
    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions;
        if (info != null && !TextUtils.isEmpty(info.getAccount())) {
            ImCloud.login(info.getAccount(), info.getToken());
        }
    }

    public static <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no NIM service " + clazz.getName());
        }
        return clazz.cast(service);
    }

    /** Whether new messages would raise status-bar notices (the host shows none). */
    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        if (options != null) {
            options.statusBarNotificationConfig = config;
        }
    }
}
