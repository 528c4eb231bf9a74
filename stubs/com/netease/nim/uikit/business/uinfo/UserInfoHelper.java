// Stand-in for NIM UIKit (com.netease.nim.uikit.business.uinfo.UserInfoHelper): display names.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class UserInfoHelper {
    /** The account's name, or the account itself when it has none. */
    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        String name = NimUserInfoCache.getInstance().getUserInfo(account).getName();
        return TextUtils.isEmpty(name) ? account : name;
    }
}
