package com.seltetix.library.util;

public class ColorUtils {

    /**
     * The colour at fraction (0 gives startColor, 1 gives endColor) between two ARGB colours,
     * each channel moved in a straight line.
     */
    public static int evaluate(float fraction, int startColor, int endColor) {
        int a = channel(fraction, startColor >>> 24, endColor >>> 24);
        int r = channel(fraction, (startColor >> 16) & 0xFF, (endColor >> 16) & 0xFF);
        int g = channel(fraction, (startColor >> 8) & 0xFF, (endColor >> 8) & 0xFF);
        int b = channel(fraction, startColor & 0xFF, endColor & 0xFF);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(float fraction, int start, int end) {
        return start + Math.round(fraction * (end - start));
    }
}
