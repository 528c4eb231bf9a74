package com.seltetix.yuehui.ui.session.avchat.config;

import android.app.Activity;

/**
 * 音视频通话配置，可选项
 */

public class AVChatOptions {

    // 通知栏icon id
    public int notificationIconRes;

    // 通话界面入口Activity
    public Class<? extends Activity> entranceActivity;
}
