/*
 * Drives one video call for the call screen. doCalling or receive first starts the engine and
 * local preview, then asks the SDK to place or accept the call. hangUp and onHangUp end it through
 * closeSession. destroyRtc is set when the engine closes, so later end requests do nothing. A
 * failed place or accept closes the engine, shows a message and hands the code to the caller's
 * callback, but leaves the screen open. avChatData must hold the chat id before receive; hangUp
 * uses it when present.
 */
package com.seltetix.yuehui.ui.session.avchat.controller;

import android.app.Activity;

import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.ui.session.avchat.config.AVChatConfigs;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频通话控制：呼叫、接听、挂断、切换摄像头、静音。A call ends once: the engine is closed and the
 * call screen finished with a toast for the exit code.
 */
public class AVChatController {

    private final Activity activity;
    private final AVChatConfigs avChatConfigs;
    private AVChatData avChatData;
    /**
     * Stored and returned only; it is not used elsewhere in this code.
     */
    private long timeBase = 0;
    // 通话已结束
    private boolean destroyRtc = false;

    // 通话是否已接通
    public AtomicBoolean isCallEstablish = new AtomicBoolean(false);

    public AVChatController(Activity activity, AVChatData avChatData) {
        this.activity = activity;
        this.avChatData = avChatData;
        this.avChatConfigs = new AVChatConfigs(activity);
    }

    // 发起视频呼叫
    public void doCalling(String account, final AVChatControllerCallback<AVChatData> callback) {
        // The engine and preview start before the call request, so a failed request must close
        // them again.
        startRtc();
        AVChatManager.getInstance().call2(account, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // The SDK's data replaces any earlier value, so a later hangUp uses this call's
                // chat id.
                avChatData = data;
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code) {
                onRequestFailed(code, "发起视频通话失败", callback);
            }

            @Override
            public void onException(Throwable exception) {
                onRequestFailed(-1, "发起视频通话失败", callback);
            }
        });
    }

    // 接听来电
    public void receive(final AVChatControllerCallback<Void> callback) {
        // The ringing is stopped before accepting, whether the accept succeeds or fails.
        AVChatSoundPlayer.instance().stop();
        startRtc();
        AVChatManager.getInstance().accept2(avChatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                isCallEstablish.set(true);
                callback.onSuccess(null);
            }

            @Override
            public void onFailed(int code) {
                onRequestFailed(code, "接听失败", callback);
            }

            @Override
            public void onException(Throwable exception) {
                onRequestFailed(-1, "接听失败", callback);
            }
        });
    }

    /**
     * 本方挂断（或拒接）：告知对方，然后结束通话。
     */
    public void hangUp(int type) {
        if (destroyRtc) {
            return;
        }
        // avChatData can be null, for example before an outgoing call has succeeded. The session
        // is then closed locally without notifying anyone.
        if (avChatData != null) {
            AVChatManager.getInstance().hangUp2(avChatData.getChatId(), null);
        }
        closeSession(type);
    }

    /**
     * 通话已由对方或系统结束：只结束本方。Line busy (6: the callee is busy, or a phone call here)
     * is ended by this side, so the other side is told as well.
     */
    public void onHangUp(int exitCode) {
        // For 6, hangUp sends the hang-up and then calls closeSession(6), which leaves the sound
        // playing. Any other code closes only this side, once.
        if (exitCode == 6) {
            hangUp(exitCode);
        } else if (!destroyRtc) {
            closeSession(exitCode);
        }
    }

    public void switchCamera() {
        AVChatManager.getInstance().switchCamera();
    }

    public void toggleMute() {
        // Reads the current mute state and sets its opposite.
        AVChatManager.getInstance().muteLocalAudio(!AVChatManager.getInstance().isLocalAudioMuted());
    }

    public void showQuitToast(int code) {
        String msg;
        // Codes 2 and 5 share one message. Codes not listed return early, so no toast appears.
        switch (code) {
            case 0:
                msg = "对方已挂断";
                break;
            case 1:
                msg = "对方拒绝接听";
                break;
            case 2:
            case 5:
                msg = "通话结束";
                break;
            case 6:
                msg = "线路忙，通话结束";
                break;
            case 10:
                msg = "连接服务器失败";
                break;
            case 14:
                msg = "通话已失效";
                break;
            case 19:
                msg = "连接超时";
                break;
            case 20:
                msg = "通话已取消";
                break;
            default:
                return;
        }
        ToastUtils.show(msg);
    }

    public AVChatData getAvChatData() {
        return avChatData;
    }

    public void setAvChatData(AVChatData avChatData) {
        this.avChatData = avChatData;
    }

    public long getTimeBase() {
        return timeBase;
    }

    public void setTimeBase(long timeBase) {
        this.timeBase = timeBase;
    }

    // 开启音视频引擎和本地预览
    private void startRtc() {
        AVChatManager.getInstance().enableRtc();
        // Parameters are set after the engine is enabled and before video is enabled and preview
        // starts.
        AVChatManager.getInstance().setParameters(avChatConfigs.getAvChatParameters());
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();
    }

    private void closeRtc() {
        // Set first, so a hangUp or onHangUp that follows returns early.
        destroyRtc = true;
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableRtc();
    }

    private void closeSession(int exitCode) {
        // On line busy (6) the callers have stopped the tones themselves, and the busy tone plays out.
        if (exitCode != 6) {
            AVChatSoundPlayer.instance().stop();
        }
        closeRtc();
        showQuitToast(exitCode);
        activity.finish();
    }

    /**
     * The callback always runs last, after the sound stops, the engine closes and the message
     * shows.
     */
    private void onRequestFailed(int code, String msg, AVChatControllerCallback<?> callback) {
        AVChatSoundPlayer.instance().stop();
        closeRtc();
        ToastUtils.show(msg);
        callback.onFailed(code, msg);
    }
}
