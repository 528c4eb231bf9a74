/*
 * Defines shared string key names for audio/video call extras; the last two keys have the same
 * values as the keys in AVChatExtras.
 */
package com.seltetix.yuehui.ui.session.avchat;

/**
 * 音视频通话相关
 */
public interface Extras {
    String EXTRA_JUMP_P2P     = "EXTRA_JUMP_P2P";
    String EXTRA_FROM         = "from";
    String EXTRA_DATA         = "data";
    String EXTRA_FROM_NOTIFICATION = "from_notification";
    String EXTRA_ACCOUNT = "account";
}
