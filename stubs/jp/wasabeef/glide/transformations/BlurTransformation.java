// Stand-in for glide-transformations (jp.wasabeef.glide.transformations): a Glide 4.8
// BitmapTransformation that shrinks the image by the sampling factor and blurs it with the given
// radius (three box-blur passes each way, close to a Gaussian blur).
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation";
    private static final int DEFAULT_RADIUS = 25;
    private static final int DEFAULT_SAMPLING = 1;

    private final int radius;
    private final int sampling;

    public BlurTransformation() {
        this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius) {
        this(radius, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // Sampling below 1 becomes 1 here; wasabeef's class divides by it unchecked, so a sampling
        // of 0 throws ArithmeticException there.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.setBitmap(null);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // These passes take the place of the library's blur, which runs RenderScript's intrinsic
        // blur and falls back to a stack blur, so the output pixels differ from what wasabeef's
        // class gives for the same radius.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One box-blur pass along rows (or columns) from src into dst, edges clamped. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            for (int k = -r; k <= r; k++) {
                int p = src[index(line, clamp(k, length), width, horizontal)];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                green += (p >> 8) & 0xFF;
                blue += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] =
                        (a / window) << 24 | (red / window) << 16 | (green / window) << 8 | (blue / window);
                int out = src[index(line, clamp(i - r, length), width, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                blue += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "," + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
