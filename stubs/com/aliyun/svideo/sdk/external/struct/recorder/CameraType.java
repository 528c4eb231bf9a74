// Stand-in for the Aliyun short-video SDK (com.aliyun.svideo.sdk.external.struct.recorder): which
// camera the recorder opens.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum CameraType {
    FRONT
}
