// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.model.RecentContact): one
// conversation of the logged-in account, derived from its stored messages.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    int getUnreadCount();

    /** Time of the conversation's last message. */
    long getTime();
}
