/*
 * Holds process-wide static state for audio and video calls: the options, application context,
 * current account and user info provider. The caller sets these before use. init stores the
 * options and registers one observer for incoming calls. The observer uses AVChatProfile as the
 * single "in a call" flag. A new call is rejected while that flag is set; otherwise the flag is
 * set and the call screen opens. isMainTaskLaunching tells callers whether the account has been
 * set yet.
 */
package com.seltetix.yuehui.ui.session.avchat;

import android.content.Context;
import android.text.TextUtils;

import com.seltetix.yuehui.ui.session.activity.AVChatActivity;
import com.seltetix.yuehui.ui.session.avchat.config.AVChatOptions;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 音视频通话入口：保存配置、上下文、当前帐号和用户资料提供者，监听来电并启动通话界面。
 */
public class AVChatKit {

    private static Context context;
    private static String account;
    private static AVChatOptions avChatOptions;
    private static IUserInfoProvider<? extends UserInfo> userInfoProvider;

    /**
     * 来电：已在通话中则拒接，否则标记通话中并启动通话界面。
     */
    private static final Observer<AVChatData> incomingCallObserver = data -> {
        if (AVChatProfile.getInstance().isAVChatting()) {
            // The incoming call is hung up by its chat id, so the ongoing call is left untouched.
            AVChatManager.getInstance().hangUp2(data.getChatId(), null);
            return;
        }
        // The flag is set before launching, so another call that arrives meanwhile is rejected.
        AVChatProfile.getInstance().setAVChatting(true);
        AVChatProfile.getInstance().launchActivity(data, AVChatActivity.FROM_BROADCASTRECEIVER);
    };

    /**
     * Keeps the options and starts listening for incoming calls of the logged-in account.
     */
    public static void init(AVChatOptions options) {
        avChatOptions = options;
        // The true argument registers the observer. Calling init again registers the same observer
        // instance.
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, true);
    }

    public static AVChatOptions getAvChatOptions() {
        return avChatOptions;
    }

    public static void setContext(Context ctx) {
        // Only the application context is kept, so the static field does not hold an activity.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static String getAccount() {
        return account;
    }

    public static void setUserInfoProvider(IUserInfoProvider<? extends UserInfo> provider) {
        userInfoProvider = provider;
    }

    public static IUserInfoProvider<? extends UserInfo> getUserInfoProvider() {
        return userInfoProvider;
    }

    /**
     * The main screen is still starting until it has set the account (MainActivity.showUserInfo).
     * The call screen reads the account, so an incoming call waits for it.
     */
    public static boolean isMainTaskLaunching() {
        // Returns true for both null and an empty account.
        return TextUtils.isEmpty(account);
    }

    // 发起视频通话
    public static void outgoingCall(Context context, String account, String nick, String avatar, boolean isFollow, int source) {
        // Only forwards to the call screen. The account passed here is not stored in the static
        // account field.
        AVChatActivity.outCall(context, account, nick, avatar, isFollow, source);
    }
}
