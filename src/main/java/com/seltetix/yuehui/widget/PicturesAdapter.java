/*
 * Holds the picture URL list for TogetherPicturesView and supplies the image views and the click
 * hook that the grid uses. Subclasses override onImageClick to react to taps.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public class PicturesAdapter {
    private List<String> pictures;

    public PicturesAdapter(List<String> pictures) {
        this.pictures = pictures;
    }

    /**
     * The grid calls this only when its cache has no view for an index. Each view created here is
     * reused across later adapters.
     */
    protected ImageView createImageView(Context context) {
        ImageViewWrapper view = new ImageViewWrapper(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    public List<String> getPictures() {
        return pictures;
    }


    /**
     * Empty by default, so taps do nothing unless a subclass overrides it.
     */
    protected void onImageClick(Context context, int position, List<String> pictures) {}
}
