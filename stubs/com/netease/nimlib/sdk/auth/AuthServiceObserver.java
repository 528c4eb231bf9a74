// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth.AuthServiceObserver): this device's
// online state (login, logout, kick-out).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        ImCloud.onlineStatus.register(observer, register);
    }
}
