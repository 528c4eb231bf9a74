// Stand-in for Matisse (com.zhihu.matisse): GlideEngine, loads the picker's thumbnails with Glide.
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Loads thumbnails only; Matisse's GlideEngine also implements loadImage, loadGifThumbnail and
 * loadGifImage.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().placeholder(placeholder).override(resize, resize).centerCrop())
                .into(imageView);
    }
}
