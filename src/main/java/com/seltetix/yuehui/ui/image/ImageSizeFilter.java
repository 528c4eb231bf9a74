/*
 * Used by the cropping picker in ImagePicker.pickCropped: returns an IncapableCause carrying a
 * size message for any item below 600 pixels in width or height, and null to accept any other
 * item.
 */
package com.seltetix.yuehui.ui.image;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.zhihu.matisse.internal.entity.Item;

/**
 * 过滤宽或高小于 600 的图片
 */
public class ImageSizeFilter extends com.zhihu.matisse.filter.Filter {

    @Override
    public com.zhihu.matisse.internal.entity.IncapableCause filter(Context context, Item item) {
        int minWidth = 600;
        int minHeight = 600;
        // Reads the image bounds from the item's content URI. For example, an 800×500 image is
        // rejected because 500 < 600.
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        if (size.x < minWidth || size.y < minHeight ) {
            return new com.zhihu.matisse.internal.entity.IncapableCause(1, "图片尺寸应大于" + minWidth + "x" + minHeight);
        }

        return null;
    }

}
