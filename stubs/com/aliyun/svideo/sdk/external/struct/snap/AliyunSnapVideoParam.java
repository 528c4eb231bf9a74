// Stand-in for the Aliyun short-video SDK (com.aliyun.svideo.sdk.external.struct.snap): the
// recorder's settings, built once and handed to AliyunVideoRecorder.
package com.aliyun.svideo.sdk.external.struct.snap;

import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

/**
 * The settings are only stored here: this stub has no getters and its recorder ignores the param,
 * while the SDK's recorder applies the camera, flash, ratio and other modes set here.
 */
public class AliyunSnapVideoParam {

    private int resolutionMode;
    private int ratioMode;
    private int recordMode;
    private int beautyLevel;
    private boolean beautyStatus;
    private CameraType cameraType;
    private FlashType flashType;
    private boolean needClip;
    private int gop;
    private int sortMode;

    public static class Builder {
        private final AliyunSnapVideoParam param = new AliyunSnapVideoParam();

        public Builder setResolutionMode(int mode) {
            param.resolutionMode = mode;
            return this;
        }

        public Builder setRatioMode(int mode) {
            param.ratioMode = mode;
            return this;
        }

        public Builder setRecordMode(int mode) {
            param.recordMode = mode;
            return this;
        }

        public Builder setBeautyLevel(int level) {
            param.beautyLevel = level;
            return this;
        }

        public Builder setBeautyStatus(boolean on) {
            param.beautyStatus = on;
            return this;
        }

        public Builder setCameraType(CameraType type) {
            param.cameraType = type;
            return this;
        }

        public Builder setFlashType(FlashType type) {
            param.flashType = type;
            return this;
        }

        public Builder setNeedClip(boolean needClip) {
            param.needClip = needClip;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setSortMode(int mode) {
            param.sortMode = mode;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return param;
        }
    }
}
