// Stand-in for NIM UIKit (com.netease.nim.uikit.api.wrapper.NimUserInfoProvider): the SDK's profile
// provider, backed by the UIKit's user cache.
package com.netease.nim.uikit.api.wrapper;

import android.content.Context;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class NimUserInfoProvider implements UserInfoProvider {
    public NimUserInfoProvider(Context context) {
    }

    @Override
    public UserInfo getUserInfo(String account) {
        return NimUserInfoCache.getInstance().getUserInfo(account);
    }
}
