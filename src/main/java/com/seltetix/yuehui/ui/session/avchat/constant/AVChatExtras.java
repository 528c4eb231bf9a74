package com.seltetix.yuehui.ui.session.avchat.constant;

/**
 * 音视频相关extra字段定义
 */

public class AVChatExtras {
    // 是否从通知启动
    public static String EXTRA_FROM_NOTIFICATION = "from_notification";
    // 音视频呼叫的对方帐号
    public static String EXTRA_ACCOUNT = "account";
}
