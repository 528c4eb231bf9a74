// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.MsgServiceObserve): message events of
// the logged-in account from the in-process IM cloud.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {
    /** Messages received from other accounts. */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        ImCloud.receivedMessages.register(observer, register);
    }

    /** Conversations changed by a send, a receipt or a read. */
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        ImCloud.recentContacts.register(observer, register);
    }

    /** A conversation gone (its last message deleted). */
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        ImCloud.recentContactDeleted.register(observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        ImCloud.customNotifications.register(observer, register);
    }

    /** Status of messages this device sends. */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        ImCloud.msgStatus.register(observer, register);
    }
}
