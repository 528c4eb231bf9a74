// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.MessageNotifierCustomization): texts
// for status-bar notices; the host shows no notices, so it is kept in the options only.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageNotifierCustomization {
    String makeNotifyContent(String nick, IMMessage message);

    String makeTicker(String nick, IMMessage message);

    String makeRevokeMsgTip(String revokeAccount, IMMessage item);
}
