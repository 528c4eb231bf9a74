package com.seltetix.yuehui.common.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;

public class VideoThumbs {
    /**
     * Returns null when no file exists at videoPath or no frame of it can be read.
     */
    public static Bitmap extractThumbnail(@NonNull String videoPath, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            Bitmap bitmap;
            try {
                if (!new File(videoPath).exists()) {
                    return null;
                }
                retriever.setDataSource(videoPath);
                // A negative time lets the retriever return any frame it considers representative.
                bitmap = retriever.getFrameAtTime(-1);
            } finally {
                retriever.release();
            }
            if (bitmap == null) {
                return null;
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (IOException ex) {
            // release() declares IOException from API 29 on
            throw new IllegalStateException(ex);
        }
    }
}
