// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats): a
// callback parameter type; the hub has no media or network to report, so it carries no members.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}
