// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.uinfo.UserInfoProvider): where the SDK
// looks up profiles (set in SDKOptions).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
