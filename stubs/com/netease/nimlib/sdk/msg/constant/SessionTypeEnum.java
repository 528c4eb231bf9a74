// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.constant.SessionTypeEnum): kind of
// conversation; only one-to-one chats exist in the hub.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P
}
