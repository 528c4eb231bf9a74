// Stand-in for NetEase vcloud VideoEffect (com.netease.vcloud.video.effect.VideoEffect): the beauty
// filter. It applies no effect: the settings are kept and frames only change colour format
// (YUV to RGBA and back, same size and orientation).
package com.netease.vcloud.video.effect;

import android.content.Context;

public class VideoEffect {
    public enum FilterType {
        nature
    }

    public enum DataFormat {
        YUV420, NV21, RGBA
    }

    public static class YUVData {
        public byte[] data;
        public int width;
        public int height;
    }

    private boolean initialized;
    private int beautyLevel;
    private float filterLevel;
    private FilterType filterType;

    public void init(Context context, boolean isBeautyFilter, boolean isFaceDetect) {
        initialized = true;
    }

    public void unInit() {
        initialized = false;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
    }

    public void setFilterType(FilterType type) {
        filterType = type;
    }

    /** A YUV420 (I420) or NV21 frame as RGBA bytes. */
    public byte[] filterBufferToRGBA(DataFormat format, byte[] data, int width, int height) {
        byte[] rgba = new byte[width * height * 4];
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int lum = data[y * width + x] & 0xFF;
                int u;
                int v;
                if (format == DataFormat.NV21) {
                    int i = frame + (y / 2) * width + (x / 2) * 2;
                    v = data[i] & 0xFF;
                    u = data[i + 1] & 0xFF;
                } else {
                    int i = (y / 2) * (width / 2) + x / 2;
                    u = data[frame + i] & 0xFF;
                    v = data[frame + frame / 4 + i] & 0xFF;
                }
                int o = (y * width + x) * 4;
                rgba[o] = clamp(lum + 1.402f * (v - 128));
                rgba[o + 1] = clamp(lum - 0.344f * (u - 128) - 0.714f * (v - 128));
                rgba[o + 2] = clamp(lum + 1.772f * (u - 128));
                rgba[o + 3] = (byte) 0xFF;
            }
        }
        return rgba;
    }

    /** An RGBA frame back to one YUV420 (I420) frame of the same size. */
    public YUVData[] TOYUV420(byte[] rgba, DataFormat format, int width, int height, int rotation,
                              int angle, int outWidth, int outHeight, boolean mirror, boolean flag) {
        // The format, rotation, angle, outWidth, outHeight, mirror and flag arguments are never
        // read, so the result is always one I420 frame at the input size. The vcloud library uses
        // these arguments to rotate, scale and mirror the output frame.
        int frame = width * height;
        byte[] yuv = new byte[frame * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int o = (y * width + x) * 4;
                int r = rgba[o] & 0xFF;
                int g = rgba[o + 1] & 0xFF;
                int b = rgba[o + 2] & 0xFF;
                yuv[y * width + x] = clamp(0.299f * r + 0.587f * g + 0.114f * b);
                if (y % 2 == 0 && x % 2 == 0) {
                    int i = (y / 2) * (width / 2) + x / 2;
                    yuv[frame + i] = clamp(-0.169f * r - 0.331f * g + 0.5f * b + 128);
                    yuv[frame + frame / 4 + i] = clamp(0.5f * r - 0.419f * g - 0.081f * b + 128);
                }
            }
        }
        YUVData out = new YUVData();
        out.data = yuv;
        out.width = width;
        out.height = height;
        return new YUVData[]{out};
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}
