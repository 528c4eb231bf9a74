/*
 * Process-wide holder of the in-call flag and launcher of the incoming-call screen. The instance
 * is created by the holder class on the first getInstance call. launchActivity checks every 200 ms
 * on the shared handler until the main task is no longer launching, then opens AVChatActivity.
 */
package com.seltetix.yuehui.ui.session.avchat;

import com.seltetix.yuehui.ui.session.activity.AVChatActivity;
import com.netease.nim.uikit.common.framework.infra.Handlers;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class AVChatProfile {
    // 用户通话标志
    private boolean isAVChatting = false;

    private static class InstanceHolder {
        public final static AVChatProfile instance = new AVChatProfile();
    }

    public static AVChatProfile getInstance() {
        return InstanceHolder.instance;
    }

    // 是否在通话中
    public boolean isAVChatting() {
        return this.isAVChatting;
    }

    public void setAVChatting(boolean flag) {
        this.isAVChatting = flag;
    }

    // 启动音视频通话页面
    public void launchActivity(final AVChatData avChatData, final int source) {
        Runnable callRunnable = () -> {
            if (!AVChatKit.isMainTaskLaunching()) {
                // 音视频通话界面启动
                AVChatActivity.incomeCall(AVChatKit.getContext(), avChatData, source);
            } else {
                // Re-posts itself instead of looping, so each check waits another 200 ms, with no
                // limit on attempts.
                launchActivity(avChatData, source);
            }
        };
        Handlers.sharedHandler(AVChatKit.getContext()).postDelayed(callRunnable, 200);
    }
}
