// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.StatusCode): this device's online state,
// pushed to AuthServiceObserver.observeOnlineStatus.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, KICKOUT, PWD_ERROR;

    /** States the SDK does not leave by logging in again on its own. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
