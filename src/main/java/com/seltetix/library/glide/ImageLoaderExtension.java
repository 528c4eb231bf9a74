package com.seltetix.library.glide;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extra options of the generated GlideRequest, beside Glide's own.
 */
@GlideExtension
public final class ImageLoaderExtension {

    private ImageLoaderExtension() {
    }

    /**
     * Same as transform(Transformation): the loaded bitmap is passed through the transformation.
     */
    @NonNull
    @GlideOption
    public static RequestOptions transformation(RequestOptions options, Transformation<Bitmap> transformation) {
        return options.transform(transformation);
    }

    /**
     * Applies the transformations in the given order, like transforms(Transformation...).
     */
    @NonNull
    @GlideOption
    public static RequestOptions transform(RequestOptions options, Transformation<Bitmap>... transformations) {
        return options.transforms(transformations);
    }

    /**
     * Decodes the image as a still bitmap (an animated GIF shows its first frame), keeping the
     * model and the target already chosen, so it may come after load(...).
     */
    @NonNull
    @GlideOption
    public static RequestOptions asBitmap(RequestOptions options) {
        return options.decode(Bitmap.class);
    }
}
