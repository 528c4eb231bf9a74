// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.AVChatManager): one-to-one
// calls of the logged-in account through the in-process IM cloud's call state machine (ringing,
// established, over). No camera, microphone or media network exists on the host: renderers are
// bound and flags kept, but no frames flow.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import java.util.HashMap;
import java.util.Map;

public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();

    private boolean rtcEnabled;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean backCamera;
    private AVChatParameters parameters;
    private AVChatSurfaceViewRenderer localRender;
    private final Map<String, AVChatSurfaceViewRenderer> remoteRenders = new HashMap<>();

    public static AVChatManager getInstance() {
        return instance;
    }

    public boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    /** Turns the engine off: renderers unbound, preview stopped, mute flags cleared. */
    public boolean disableRtc() {
        rtcEnabled = false;
        videoEnabled = false;
        previewing = false;
        localVideoMuted = false;
        localAudioMuted = false;
        localRender = null;
        remoteRenders.clear();
        return true;
    }

    public boolean enableVideo() {
        videoEnabled = true;
        return true;
    }

    public void setParameters(AVChatParameters avChatParameters) {
        parameters = avChatParameters;
    }

    /** Calls account: onSuccess with the call's data, then the callee's answer comes by observer. */
    public void call2(String account, AVChatType callType, AVChatCallback<AVChatData> callback) {
        ImCloud.callFromDevice(account, callType, callback);
    }

    /** Accepts the incoming call chatId: the call is established. */
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        ImCloud.acceptFromDevice(chatId, callback);
    }

    /** Hangs up the call, or refuses it while it rings. */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        ImCloud.hangUpFromDevice(chatId, callback);
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        ImCloud.incomingCalls.register(observer, register);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        ImCloud.callStates.register(observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        ImCloud.calleeAcks.register(observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        ImCloud.callControls.register(observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        ImCloud.hangUps.register(observer, register);
    }

    /** Binds this device's camera picture to render (null unbinds). */
    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        localRender = render;
        return true;
    }

    /** Binds account's picture to render (null unbinds). */
    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        if (render == null) {
            remoteRenders.remove(account);
        } else {
            remoteRenders.put(account, render);
        }
        return true;
    }

    public boolean startVideoPreview() {
        previewing = true;
        return true;
    }

    public boolean stopVideoPreview() {
        previewing = false;
        return true;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    /** Turns the capture to the other camera (front at first). */
    public void switchCamera() {
        backCamera = !backCamera;
    }
}
