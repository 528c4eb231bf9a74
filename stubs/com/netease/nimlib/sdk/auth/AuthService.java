// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth.AuthService): logs this device in
// to the in-process IM cloud with the account and token the app's server issued.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {
    /** Succeeds with the login info, or fails with 302 when the cloud knows no such account/token. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        int code = ImCloud.login(info.getAccount(), info.getToken());
        return code == 200 ? ImCloud.succeeded(info) : ImCloud.<LoginInfo>failed(code);
    }

    public void logout() {
        ImCloud.logout();
    }
}
