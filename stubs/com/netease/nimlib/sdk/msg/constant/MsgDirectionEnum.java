// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum): whether
// a stored message was sent (Out) or received (In) by the account that holds it.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
