// Stand-in for Umeng share (com.umeng.socialize): third-party sign-in without the QQ or WeChat
// apps. A platform's client counts as installed when its account is set on the host (system
// property yuehui.umeng.weixin / yuehui.umeng.qq = "openid,access_token"); doOauthVerify reports
// that account's openid and access_token, or an error when the client is absent. Reports reach the
// listener on the main looper; release() drops those not yet delivered.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action code the listeners hear for a sign-in. */
    private static final int ACTION_AUTHORIZE = 0;
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return clientAccount(platform) != null;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String[] account = clientAccount(platform);
        handler.post(() -> listener.onStart(platform));
        if (account == null) {
            handler.post(() -> listener.onError(platform, ACTION_AUTHORIZE,
                    new IllegalStateException("the " + platform + " client is not installed")));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", account[0]);
        data.put("uid", account[0]);
        data.put("access_token", account[1]);
        data.put("accessToken", account[1]);
        handler.post(() -> listener.onComplete(platform, ACTION_AUTHORIZE, data));
    }

    /** Sign-in and share finish without another activity here, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The account signed in to the platform's client app on the host, from the system property
     * yuehui.umeng.weixin (WeChat platforms), yuehui.umeng.qq (QQ, QZone) or yuehui.umeng.sina =
     * "openid,access_token"; null when that client is absent.
     */
    static String[] clientAccount(SHARE_MEDIA platform) {
        String client = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "qq"
                : platform == SHARE_MEDIA.SINA ? "sina" : "weixin";
        String value = System.getProperty("yuehui.umeng." + client, "").trim();
        if (value.isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2 || parts[0].trim().isEmpty() || parts[1].trim().isEmpty()) {
            throw new IllegalArgumentException("yuehui.umeng." + client + " must be \"openid,access_token\": " + value);
        }
        return new String[]{parts[0].trim(), parts[1].trim()};
    }
}
