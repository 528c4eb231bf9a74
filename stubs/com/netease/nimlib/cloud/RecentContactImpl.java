// Part of the stand-in for the NetEase NIM SDK: one conversation of an account, computed from its
// stored messages.
package com.netease.nimlib.cloud;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

final class RecentContactImpl implements RecentContact {
    private final String contactId;
    private final int unreadCount;
    private final long time;
    final long seq;

    RecentContactImpl(String contactId, int unreadCount, long time, long seq) {
        this.contactId = contactId;
        this.unreadCount = unreadCount;
        this.time = time;
        this.seq = seq;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public long getTime() {
        return time;
    }
}
