// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.MsgService): sends and reads the
// logged-in account's messages in the in-process IM cloud.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgService {
    /** For setChattingAccount: no conversation on screen. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    /** Stores the message for both parties; fails with 408 when logged out. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return ImCloud.result(ImCloud.sendFromDevice(message));
    }

    /** Up to limit messages with account, skipping the offset newest ones; newest first (callers take the first as the last message). */
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
        List<IMMessage> all = ImCloud.history(account);
        int end = (int) Math.max(0, all.size() - Math.min(offset, all.size()));
        int start = Math.max(0, end - limit);
        List<IMMessage> result = new ArrayList<>(all.subList(start, end));
        Collections.reverse(result);
        return ImCloud.succeeded(result);
    }

    /**
     * Up to limit messages of the anchor's conversation before it (QUERY_OLD: the nearest ones) or
     * after it (QUERY_NEW), in time order when asc, else newest first. An anchor that is no stored
     * message (createEmptyMessage) stands at its time.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> all = ImCloud.history(anchor.getSessionId());
        int at = -1;
        for (int i = 0; i < all.size() && at < 0; i++) {
            if (all.get(i).getUuid().equals(anchor.getUuid())) {
                at = i;
            }
        }
        List<IMMessage> side = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            IMMessage m = all.get(i);
            boolean older = at >= 0 ? i < at : m.getTime() <= anchor.getTime();
            boolean newer = at >= 0 ? i > at : m.getTime() >= anchor.getTime();
            if (direction == QueryDirectionEnum.QUERY_OLD ? older : newer) {
                side.add(m);
            }
        }
        int n = side.size();
        List<IMMessage> result = direction == QueryDirectionEnum.QUERY_OLD
                ? new ArrayList<>(side.subList(Math.max(0, n - limit), n))
                : new ArrayList<>(side.subList(0, Math.min(n, limit)));
        if (!asc) {
            Collections.reverse(result);
        }
        return ImCloud.succeeded(result);
    }

    /** The logged-in account's conversations, newest first. */
    public List<RecentContact> queryRecentContactsBlock() {
        return ImCloud.recentContactsOfDevice();
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        ImCloud.clearUnread(account);
    }

    public int getTotalUnreadCount() {
        return ImCloud.totalUnreadOfDevice();
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        ImCloud.setParser(parser);
    }

    /** Saves the message's status to the stored copy, if it is stored. */
    public void updateIMMessageStatus(IMMessage message) {
        ImCloud.updateStatus(message);
    }

    public void deleteChattingHistory(IMMessage message) {
        ImCloud.delete(message);
    }

    /** The conversation on screen: it is read now, and what arrives in it is read at once. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        ImCloud.setChatting(account);
    }
}
