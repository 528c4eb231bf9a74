// Stand-in for Umeng share (com.umeng.socialize): no client apps or share servers here. share()
// hands the page to the platform's client when that client is present on the host (its account is
// set, see UMShareAPI.clientAccount) and reports onStart then onResult; with no client, or no page
// URL, it reports onError. Reports reach the callback on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        UMShareListener target = callback;
        SHARE_MEDIA to = platform;
        if (target == null || to == null) {
            return;
        }
        handler.post(() -> target.onStart(to));
        if (web == null || TextUtils.isEmpty(web.toUrl())) {
            handler.post(() -> target.onError(to, new IllegalArgumentException("nothing to share: no page URL")));
        } else if (UMShareAPI.clientAccount(to) == null) {
            handler.post(() -> target.onError(to, new IllegalStateException("the " + to + " client is not installed")));
        } else {
            handler.post(() -> target.onResult(to));
        }
    }
}
