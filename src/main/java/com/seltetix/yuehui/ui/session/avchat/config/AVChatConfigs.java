/*
 * Builds one NIM AVChatParameters object per instance and hands it out through the getter. The
 * constructor creates the empty parameters and then applies a fixed set of options before any
 * caller can read them. Because the getter returns the stored object itself, callers share it, and
 * any change one caller makes is seen by all later readers.
 */
package com.seltetix.yuehui.ui.session.avchat.config;

import android.content.Context;

import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

public class AVChatConfigs {
    private AVChatParameters avChatParameters;
    private Context context;

    public AVChatConfigs(Context context) {
        this.context = context;
        avChatParameters = new AVChatParameters();
        updateAVChatOptionalConfig();
    }

    /**
     * Every value below is a constant, so each instance ends up with identical settings regardless
     * of the context passed in.
     */
    private void updateAVChatOptionalConfig() {
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_DEFAULT_FRONT_CAMERA, true);
        avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_CALL_PROXIMITY,false);
        avChatParameters.setBoolean(AVChatParameters.KEY_SERVER_AUDIO_RECORD, false);
        avChatParameters.setBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD, false);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_FPS_REPORTED, true);

        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 6);

        // 回声消除
        avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_sdk_builtin_priority");
        // Echo cancelling and noise suppression are given the same mode string, so both are set
        // the same way.
        avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_sdk_builtin_priority");
        avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_auto");
        avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_auto");
        // High-quality audio is enabled together with DTX (discontinuous transmission), which lets
        // the audio stream send less data during silence.
        avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, true);
        avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_DTX_ENABLE, true);

        avChatParameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0 ); // 互动直播用户角色

        // 视频数据回调格式
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_FILTER_FORMAT,1);

    }

    /**
     * Returns the stored instance and not a fresh one, so changing it also changes the settings
     * other callers read.
     */
    public AVChatParameters getAvChatParameters() {
        return avChatParameters;
    }
}
