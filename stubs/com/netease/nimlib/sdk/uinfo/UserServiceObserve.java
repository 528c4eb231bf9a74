// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.uinfo.UserServiceObserve): profile
// changes pushed by the in-process IM cloud.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserServiceObserve {
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        ImCloud.userInfoUpdates.register(observer, register);
    }
}
