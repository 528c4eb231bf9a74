// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame): a
// captured frame handed to onVideoFrameFilter, rewritten in place by the filter.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public byte[] data;
    public int dataLen;
    public int width;
    public int height;
    public int rotation;
    public int format;
}
