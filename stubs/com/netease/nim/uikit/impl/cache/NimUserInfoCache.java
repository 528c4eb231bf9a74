// Stand-in for NIM UIKit (com.netease.nim.uikit.impl.cache.NimUserInfoCache): profiles, read from
// the in-process IM cloud (always current, so nothing needs keeping here).
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;

public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    /** The account's profile; an account the cloud has no profile for has only its id. */
    public NimUserInfo getUserInfo(String account) {
        return ImCloud.userInfo(account);
    }

    /** Fetches the profile: observeUserInfoUpdate observers and the callback (if any) get it. */
    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        final NimUserInfo info = getUserInfo(account);
        final List<NimUserInfo> changed = Collections.singletonList(info);
        ImCloud.userInfoUpdates.deliver(o -> o.onEvent(changed));
        if (callback != null) {
            ImCloud.post(() -> callback.onSuccess(info));
        }
    }
}
