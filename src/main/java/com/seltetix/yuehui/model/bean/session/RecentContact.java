/*
 * One row of the recent-conversation list: the peer's id, avatar, nickname, last text and time,
 * linked appointment and gift ids, an unread flag and the last NetEase NIM IMMessage. Its tag
 * sorts the row into invitation, system or normal. The two-argument constructor and setNickname
 * derive the tag from the nickname, and setTag can set it directly afterwards.
 */
package com.seltetix.yuehui.model.bean.session;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class RecentContact {
    private String account; //与你聊天的人员id
    private String avatar;//与你聊天的人员头像
    private String nickname;//与你聊天的人员昵称
    private long time; //上次聊天的时间戳
    private String last;//上次聊天的内容
    private String indentId;//当前约会id
    private String giftId;//当前赠送礼物id

    /**
     * 1:邀约消息
     * 2:系统消息
     * 3:普通消息
     */
    public static final int INVITATION = 0x01;
    public static final int SYSTEM     = 0x02;
    public static final int NORMAL     = 0x03;

    /**
     * Holds INVITATION, SYSTEM or NORMAL when derived from a nickname. The no-argument constructor
     * leaves it 0, which matches none of them, until setNickname or setTag runs.
     */
    private int tag;

    private boolean unread;

    private IMMessage lastMessage;

    public RecentContact() {

    }

    /**
     * Classifies by exact nickname match: "系统消息" gives SYSTEM, "邀约消息" gives INVITATION, and
     * anything else, null included, gives NORMAL.
     */
    public RecentContact(String account, String nickname) {
        this.account = account;
        this.nickname = nickname;
        if ("系统消息".equals(nickname)) {
            tag = SYSTEM;
        } else if ("邀约消息".equals(nickname)) {
            tag = INVITATION;
        } else {
            tag = NORMAL;
        }
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        // Repeats the constructor's classification, so renaming a contact also overwrites a tag
        // set earlier through setTag; call setTag afterwards if a custom tag must stay.
        if ("系统消息".equals(nickname)) {
            tag = SYSTEM;
        } else if ("邀约消息".equals(nickname)) {
            tag = INVITATION;
        } else {
            tag = NORMAL;
        }
        this.nickname = nickname;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Stores the value as given, without checking it against the three constants.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getIndentId() {
        // Never returns null: a null or empty id comes back as "", so callers can compare or
        // concatenate it directly.
        return TextUtils.isEmpty(indentId) ? "" : indentId;
    }

    public void setIndentId(String indentId) {
        this.indentId = indentId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public IMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(IMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String toString() {
        // Debug text of every field; lastMessage is appended through its own toString.
        final StringBuilder sb = new StringBuilder("RecentContact{");
        sb.append("account='").append(account).append('\'');
        sb.append(", avatar='").append(avatar).append('\'');
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", time=").append(time);
        sb.append(", last='").append(last).append('\'');
        sb.append(", indentId='").append(indentId).append('\'');
        sb.append(", giftId='").append(giftId).append('\'');
        sb.append(", tag=").append(tag);
        sb.append(", unread=").append(unread);
        sb.append(", lastMessage=").append(lastMessage);
        sb.append('}');
        return sb.toString();
    }
}
