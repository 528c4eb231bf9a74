// Part of the stand-in for the NetEase NIM SDK: a message as one account's store holds it. The
// attachment object is not serialized: it is rebuilt from the stored JSON (custom ones through the
// app's registered parser), as the receiving side does.
package com.netease.nimlib.cloud;

import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps a message as plain fields; getAttachment rebuilds the attachment on first use from path,
 * duration or the stored JSON, and copyFor makes the incoming copy for the other party.
 */
public final class MessageImpl implements IMMessage {
    private static final long serialVersionUID = 1L;

    String uuid;
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    String fromNick;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    MsgTypeEnum msgType;
    String content;
    long time;
    long seq;
    MsgStatusEnum status = MsgStatusEnum.sending;
    Map<String, Object> remoteExtension;
    String pushContent;
    String attachJson;
    String path;
    long duration;
    transient MsgAttachment attachment;

    /** A new outgoing message to sessionId (MessageBuilder). */
    public MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                       MsgAttachment attachment, String path, long duration) {
        this.uuid = UUID.randomUUID().toString();
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.attachJson = attachment == null ? null : attachment.toJson(false);
        this.path = path;
        this.duration = duration;
    }

    /** A query anchor: only session and time. */
    public MessageImpl(String sessionId, SessionTypeEnum sessionType, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.time = time;
    }

    /** The receiving side's copy. */
    MessageImpl copyFor(String otherParty) {
        // The copy comes from the anchor constructor, so its status stays at the field default
        // sending, unlike messages the SDK receives, which never arrive as sending.
        MessageImpl m = new MessageImpl(otherParty, sessionType, time);
        m.uuid = uuid;
        m.fromAccount = fromAccount;
        m.fromNick = fromNick;
        m.direct = MsgDirectionEnum.In;
        m.msgType = msgType;
        m.content = content;
        m.seq = seq;
        m.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        m.pushContent = pushContent;
        m.attachJson = attachJson;
        m.path = path;
        m.duration = duration;
        return m;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgAttachment getAttachment() {
        if (attachment == null && msgType != null) {
            switch (msgType) {
                case image:
                    // Built from the local path alone, with no size or remote URL, unlike the
                    // SDK's image attachments, which carry those.
                    attachment = new ImageAttachment(path);
                    break;
                case audio:
                    attachment = new AudioAttachment(path, duration);
                    break;
                case avchat:
                    attachment = new AVChatAttachment(attachJson);
                    break;
                case custom:
                    MsgAttachmentParser parser = ImCloud.parser();
                    if (parser != null && attachJson != null) {
                        attachment = parser.parse(attachJson);
                    }
                    break;
                default:
                    break;
            }
        }
        return attachment;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }
}
