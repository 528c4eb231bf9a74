// Stand-in for the NetEase IM cloud behind the NIM SDK, AVChat and UIKit: one in-process hub. It
// keeps the IM accounts (token, name, avatar), each account's message store (recent contacts and
// unread counts are computed from it) and the call sessions, and it is this device's connection:
// the account logged in through AuthService gets the events of its observe* registries.
// Its public static methods are the cloud's server side, used by the app's server stand-in
// (accounts, profiles, messages and notifications the server sends, kick-out), and the devices
// of the other accounts, used by tests (send, call, answer, hang up, control).
package com.netease.nimlib.cloud;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImCloud {
    public static final int CODE_OK = 200;
    /** Unknown account or wrong token. */
    public static final int CODE_BAD_LOGIN = 302;
    /** No such call, or not one this account can act on. */
    public static final int CODE_NO_CALL = 404;
    /** The device is not logged in. */
    public static final int CODE_UNLOGIN = 408;
    /** The caller is already in a call, or calls itself. */
    public static final int CODE_CALL_CONFLICT = 409;

    private static final class Account {
        String token;
        String name;
        String avatar;
    }

    private static final class Call {
        final long chatId;
        final String caller;
        final String callee;
        final AVChatType type;
        boolean established;
        long establishedAt;

        Call(long chatId, String caller, String callee, AVChatType type) {
            this.chatId = chatId;
            this.caller = caller;
            this.callee = callee;
            this.type = type;
        }

        String other(String account) {
            return account.equals(caller) ? callee : caller;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    /** account -> other party -> messages as that account holds them, oldest first. */
    private static final Map<String, Map<String, List<MessageImpl>>> stores = new HashMap<>();
    private static final Map<Long, Call> calls = new LinkedHashMap<>();
    private static long lastChatId;
    private static long lastSeq;
    private static MsgAttachmentParser parser;

    /** This device: the logged-in account and the conversation on screen. */
    private static String deviceAccount;
    private static String chattingAccount;

    // This device's observe* registries.
    public static final Observers<Observer<StatusCode>> onlineStatus = new Observers<>();
    public static final Observers<Observer<List<IMMessage>>> receivedMessages = new Observers<>();
    public static final Observers<Observer<List<RecentContact>>> recentContacts = new Observers<>();
    public static final Observers<Observer<RecentContact>> recentContactDeleted = new Observers<>();
    public static final Observers<Observer<IMMessage>> msgStatus = new Observers<>();
    public static final Observers<Observer<CustomNotification>> customNotifications = new Observers<>();
    public static final Observers<Observer<List<NimUserInfo>>> userInfoUpdates = new Observers<>();
    public static final Observers<Observer<AVChatData>> incomingCalls = new Observers<>();
    public static final Observers<Observer<AVChatCalleeAckEvent>> calleeAcks = new Observers<>();
    public static final Observers<Observer<AVChatControlEvent>> callControls = new Observers<>();
    public static final Observers<Observer<AVChatCommonEvent>> hangUps = new Observers<>();
    public static final Observers<AVChatStateObserver> callStates = new Observers<>();

    private ImCloud() {
    }

    // ---------------------------------------------------------------- server side

    /** Creates the IM account, or replaces its token and profile. */
    public static synchronized void createAccount(String account, String token, String name, String avatar) {
        Account a = accounts.get(account);
        if (a == null) {
            a = new Account();
            accounts.put(account, a);
        }
        a.token = token;
        a.name = name;
        a.avatar = avatar;
    }

    /** Changes a profile; the logged-in device hears of it (observeUserInfoUpdate). */
    public static synchronized void updateUserInfo(String account, String name, String avatar) {
        Account a = accounts.get(account);
        if (a == null) {
            throw new IllegalArgumentException("no IM account " + account);
        }
        a.name = name;
        a.avatar = avatar;
        if (deviceAccount != null) {
            Observers.fire(userInfoUpdates, Collections.<NimUserInfo>singletonList(userInfo(account)));
        }
    }

    /**
     * Sends a message built with MessageBuilder (its session id is the receiver) in the name of
     * fromAccount: the app's server (system messages) or another account's device.
     */
    public static synchronized void sendMessage(String fromAccount, IMMessage message) {
        deliver(fromAccount, (MessageImpl) message);
    }

    /** Pushes a custom notification; only an online receiver gets it. Returns whether one did. */
    public static synchronized boolean sendCustomNotification(String toAccount, String content) {
        if (!toAccount.equals(deviceAccount)) {
            return false;
        }
        Observers.fire(customNotifications, new CustomNotification(content));
        return true;
    }

    /** Ends the account's login on this device, as a login elsewhere does (StatusCode.KICKOUT). */
    public static synchronized void kick(String account) {
        if (account.equals(deviceAccount)) {
            leaveDevice(StatusCode.KICKOUT);
        }
    }

    /** An account's stored messages with another party, oldest first, as that account sees them. */
    public static synchronized List<IMMessage> messages(String account, String otherParty) {
        return new ArrayList<IMMessage>(conversation(account, otherParty, false));
    }

    /** Forgets everything but the last call id: accounts, messages, calls, this device's login and observers. */
    public static synchronized void reset() {
        accounts.clear();
        stores.clear();
        calls.clear();
        // Call ids are never reused, as the app's server keeps the calls it has billed.
        lastSeq = 0;
        parser = null;
        deviceAccount = null;
        chattingAccount = null;
        for (Observers<?> o : new Observers<?>[]{onlineStatus, receivedMessages, recentContacts,
                recentContactDeleted, msgStatus, customNotifications, userInfoUpdates, incomingCalls,
                calleeAcks, callControls, hangUps, callStates}) {
            o.clear();
        }
        AVChatManager.getInstance().disableRtc();
    }

    // ---------------------------------------------------------------- other accounts' devices

    /** caller's device calls callee; returns the call id (0 when the callee was busy). */
    public static synchronized long call(String caller, String callee) {
        long chatId = startCall(caller, callee, AVChatType.VIDEO, null);
        if (chatId < 0) {
            throw new IllegalStateException("call refused: " + -chatId);
        }
        return chatId;
    }

    /** The callee's device answers the call ringing there. */
    public static synchronized void answerCall(String callee, boolean accept) {
        Call c = activeCall(callee);
        if (c == null || c.established || !c.callee.equals(callee)) {
            throw new IllegalStateException("no call ringing for " + callee);
        }
        if (accept) {
            establish(c);
        } else {
            endCall(c, callee);
        }
    }

    /** The account's device hangs up (or refuses) its call. */
    public static synchronized void hangUpCall(String account) {
        Call c = activeCall(account);
        if (c == null) {
            throw new IllegalStateException("no call for " + account);
        }
        endCall(c, account);
    }

    /** The account's device sends a control command (1..4) to the other party of its call. */
    public static synchronized void sendCallControl(String account, byte command) {
        Call c = activeCall(account);
        if (c == null) {
            throw new IllegalStateException("no call for " + account);
        }
        if (c.other(account).equals(deviceAccount)) {
            Observers.fire(callControls, new AVChatControlEvent(c.chatId, account, command));
        }
    }

    // ---------------------------------------------------------------- this device (SDK stand-in)

    public static synchronized String account() {
        return deviceAccount;
    }

    public static synchronized int login(String account, String token) {
        Account a = accounts.get(account);
        if (a == null || !TextUtils.equals(a.token, token)) {
            return CODE_BAD_LOGIN;
        }
        if (deviceAccount != null && !deviceAccount.equals(account)) {
            endCallOf(deviceAccount);
        }
        deviceAccount = account;
        chattingAccount = null;
        Observers.fire(onlineStatus, StatusCode.LOGINED);
        return CODE_OK;
    }

    public static synchronized void logout() {
        if (deviceAccount != null) {
            leaveDevice(StatusCode.UNLOGIN);
        }
    }

    public static synchronized MsgAttachmentParser parser() {
        return parser;
    }

    public static synchronized void setParser(MsgAttachmentParser attachmentParser) {
        parser = attachmentParser;
    }

    public static synchronized NimUserInfo userInfo(String account) {
        Account a = accounts.get(account);
        return a == null ? new UserInfoImpl(account, null, null) : new UserInfoImpl(account, a.name, a.avatar);
    }

    public static synchronized int sendFromDevice(IMMessage message) {
        if (deviceAccount == null) {
            message.setStatus(MsgStatusEnum.fail);
            return CODE_UNLOGIN;
        }
        MessageImpl m = (MessageImpl) message;
        // Sending again a message already stored only confirms it.
        if (!conversation(deviceAccount, m.sessionId, false).contains(m)) {
            deliver(deviceAccount, m);
        }
        return CODE_OK;
    }

    /** The logged-in account's messages with otherParty, oldest first (empty when logged out). */
    public static synchronized List<IMMessage> history(String otherParty) {
        return deviceAccount == null ? new ArrayList<IMMessage>() : messages(deviceAccount, otherParty);
    }

    public static synchronized List<RecentContact> recentContactsOfDevice() {
        List<RecentContact> result = new ArrayList<>();
        if (deviceAccount == null) {
            return result;
        }
        for (String other : store(deviceAccount).keySet()) {
            result.add(contact(deviceAccount, other));
        }
        Collections.sort(result, (a, b) -> Long.compare(((RecentContactImpl) b).seq, ((RecentContactImpl) a).seq));
        return result;
    }

    public static synchronized int totalUnreadOfDevice() {
        int total = 0;
        for (RecentContact c : recentContactsOfDevice()) {
            total += c.getUnreadCount();
        }
        return total;
    }

    /** Marks the conversation read; observers hear of it when an unread message was in it. */
    public static synchronized void clearUnread(String otherParty) {
        if (deviceAccount == null || otherParty == null) {
            return;
        }
        boolean changed = false;
        for (MessageImpl m : conversation(deviceAccount, otherParty, false)) {
            if (m.status == MsgStatusEnum.unread) {
                m.status = MsgStatusEnum.read;
                changed = true;
            }
        }
        if (changed) {
            Observers.fire(recentContacts, Collections.singletonList(contact(deviceAccount, otherParty)));
        }
    }

    public static synchronized void setChatting(String otherParty) {
        chattingAccount = TextUtils.isEmpty(otherParty) ? null : otherParty;
        clearUnread(chattingAccount);
    }

    public static synchronized void updateStatus(IMMessage message) {
        if (deviceAccount == null) {
            return;
        }
        for (MessageImpl m : conversation(deviceAccount, message.getSessionId(), false)) {
            if (m.uuid.equals(message.getUuid())) {
                m.status = message.getStatus();
            }
        }
    }

    public static synchronized void delete(IMMessage message) {
        if (deviceAccount == null) {
            return;
        }
        List<MessageImpl> list = conversation(deviceAccount, message.getSessionId(), false);
        for (Iterator<MessageImpl> it = list.iterator(); it.hasNext(); ) {
            if (it.next().uuid.equals(message.getUuid())) {
                it.remove();
            }
        }
        if (list.isEmpty() && store(deviceAccount).remove(message.getSessionId()) != null) {
            Observers.fire(recentContactDeleted,
                    (RecentContact) new RecentContactImpl(message.getSessionId(), 0, message.getTime(), 0));
        }
    }

    public static synchronized void callFromDevice(String callee, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (deviceAccount == null) {
            post(() -> callback.onFailed(CODE_UNLOGIN));
            return;
        }
        long chatId = startCall(deviceAccount, callee, type, callback);
        if (chatId < 0) {
            post(() -> callback.onFailed((int) -chatId));
        }
    }

    public static synchronized void acceptFromDevice(long chatId, AVChatCallback<Void> callback) {
        Call c = calls.get(chatId);
        if (c == null || c.established || !c.callee.equals(deviceAccount)) {
            post(() -> callback.onFailed(CODE_NO_CALL));
            return;
        }
        post(() -> callback.onSuccess(null));
        establish(c);
    }

    /** Hangs up (or refuses) the device's call; a call already over is a success too. */
    public static synchronized void hangUpFromDevice(long chatId, AVChatCallback<Void> callback) {
        Call c = calls.get(chatId);
        if (c != null && deviceAccount != null && (c.caller.equals(deviceAccount) || c.callee.equals(deviceAccount))) {
            endCall(c, deviceAccount);
        }
        if (callback != null) {
            post(() -> callback.onSuccess(null));
        }
    }

    // ---------------------------------------------------------------- futures and the main looper

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <T> InvocationFuture<T> succeeded(final T value) {
        return callback -> post(() -> callback.onSuccess(value));
    }

    public static <T> InvocationFuture<T> failed(final int code) {
        return callback -> post(() -> callback.onFailed(code));
    }

    /** Wraps a result for an SDK method that answers 200 or an error code. */
    public static InvocationFuture<Void> result(int code) {
        return code == CODE_OK ? ImCloud.<Void>succeeded(null) : ImCloud.<Void>failed(code);
    }

    // ---------------------------------------------------------------- internals

    private static Map<String, List<MessageImpl>> store(String account) {
        Map<String, List<MessageImpl>> s = stores.get(account);
        if (s == null) {
            s = new LinkedHashMap<>();
            stores.put(account, s);
        }
        return s;
    }

    private static List<MessageImpl> conversation(String account, String otherParty, boolean create) {
        Map<String, List<MessageImpl>> s = store(account);
        List<MessageImpl> list = s.get(otherParty);
        if (list == null) {
            list = new ArrayList<>();
            if (create) {
                s.put(otherParty, list);
            }
        }
        return list;
    }

    private static RecentContact contact(String account, String otherParty) {
        List<MessageImpl> list = conversation(account, otherParty, false);
        int unread = 0;
        for (MessageImpl m : list) {
            if (m.status == MsgStatusEnum.unread) {
                unread++;
            }
        }
        MessageImpl last = list.isEmpty() ? null : list.get(list.size() - 1);
        return new RecentContactImpl(otherParty, unread, last == null ? 0 : last.time, last == null ? 0 : last.seq);
    }

    /** Stores a message in the sender's and the receiver's history and tells this device. */
    private static void deliver(String from, MessageImpl m) {
        String to = m.sessionId;
        m.fromAccount = from;
        Account sender = accounts.get(from);
        m.fromNick = sender == null ? null : sender.name;
        m.direct = MsgDirectionEnum.Out;
        m.time = System.currentTimeMillis();
        m.seq = ++lastSeq;
        m.status = MsgStatusEnum.success;
        if (m.attachment != null && m.msgType != MsgTypeEnum.image && m.msgType != MsgTypeEnum.audio) {
            m.attachJson = m.attachment.toJson(true);
        }
        conversation(from, to, true).add(m);
        if (from.equals(deviceAccount)) {
            Observers.fire(msgStatus, (IMMessage) m);
            Observers.fire(recentContacts, Collections.singletonList(contact(from, to)));
        }
        if (to.equals(from)) {
            return;
        }
        MessageImpl in = m.copyFor(from);
        boolean onScreen = to.equals(deviceAccount) && from.equals(chattingAccount);
        in.status = onScreen ? MsgStatusEnum.read : MsgStatusEnum.unread;
        conversation(to, from, true).add(in);
        if (to.equals(deviceAccount)) {
            Observers.fire(receivedMessages, Collections.<IMMessage>singletonList(in));
            Observers.fire(recentContacts, Collections.singletonList(contact(to, from)));
        }
    }

    private static void leaveDevice(StatusCode status) {
        endCallOf(deviceAccount);
        deviceAccount = null;
        chattingAccount = null;
        Observers.fire(onlineStatus, status);
    }

    private static Call activeCall(String account) {
        for (Call c : calls.values()) {
            if (c.caller.equals(account) || c.callee.equals(account)) {
                return c;
            }
        }
        return null;
    }

    private static void endCallOf(String account) {
        Call c = activeCall(account);
        if (c != null) {
            endCall(c, account);
        }
    }

    /** Returns the call id, or minus an error code. A busy callee answers busy at once. */
    private static long startCall(String caller, String callee, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (caller.equals(callee) || activeCall(caller) != null) {
            return -CODE_CALL_CONFLICT;
        }
        final long chatId = ++lastChatId;
        if (callback != null) {
            final AVChatData data = new AVChatData(callee, chatId, type);
            post(() -> callback.onSuccess(data));
        }
        if (activeCall(callee) != null) {
            if (caller.equals(deviceAccount)) {
                // The busy answer comes back after the call request, as the callee's answers do.
                post(() -> Observers.fire(calleeAcks, new AVChatCalleeAckEvent(chatId, callee, AVChatEventType.CALLEE_ACK_BUSY)));
            }
            return callback == null ? 0 : chatId;
        }
        calls.put(chatId, new Call(chatId, caller, callee, type));
        if (caller.equals(deviceAccount)) {
            callStates.deliver(o -> o.onJoinedChannel(CODE_OK, null, null, 0));
        }
        if (callee.equals(deviceAccount)) {
            Observers.fire(incomingCalls, new AVChatData(caller, chatId, type));
        }
        return chatId;
    }

    private static void establish(final Call c) {
        c.established = true;
        c.establishedAt = System.currentTimeMillis();
        if (c.caller.equals(deviceAccount)) {
            Observers.fire(calleeAcks, new AVChatCalleeAckEvent(c.chatId, c.callee, AVChatEventType.CALLEE_ACK_AGREE));
        } else if (c.callee.equals(deviceAccount)) {
            callStates.deliver(o -> o.onJoinedChannel(CODE_OK, null, null, 0));
        } else {
            return;
        }
        final String other = c.other(deviceAccount);
        callStates.deliver(o -> {
            o.onUserJoined(other);
            o.onCallEstablished();
        });
    }

    /** Ends a call by one party and stores its record in both histories. */
    private static void endCall(Call c, String by) {
        calls.remove(c.chatId);
        String other = c.other(by);
        AVChatRecordState state;
        if (c.established) {
            state = AVChatRecordState.Success;
        } else if (by.equals(c.callee)) {
            state = AVChatRecordState.Rejected;
        } else {
            state = AVChatRecordState.Missed;
        }
        if (other.equals(deviceAccount)) {
            if (state == AVChatRecordState.Rejected) {
                Observers.fire(calleeAcks, new AVChatCalleeAckEvent(c.chatId, by, AVChatEventType.CALLEE_ACK_REJECT));
            } else {
                Observers.fire(hangUps, new AVChatCommonEvent(c.chatId, by));
                if (c.established) {
                    callStates.deliver(o -> o.onUserLeave(by, 0));
                }
            }
        }
        if (by.equals(deviceAccount)) {
            callStates.deliver(AVChatStateObserver::onLeaveChannel);
        }
        int seconds = c.established ? (int) ((System.currentTimeMillis() - c.establishedAt) / 1000) : 0;
        AVChatAttachment record = new AVChatAttachment(c.type, state, seconds);
        deliver(c.caller, new MessageImpl(c.callee, SessionTypeEnum.P2P, MsgTypeEnum.avchat, null, record, null, 0));
    }
}
