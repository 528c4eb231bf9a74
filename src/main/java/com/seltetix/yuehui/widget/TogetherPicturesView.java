/*
 * Lays out pictures in a three-column grid of square cells. setAdapter grows or shrinks the child
 * list to match the new URL count, reusing cached image views by index, and then requests a
 * layout. onMeasure derives the cell size from the available width and the row count from the
 * picture count. onLayout places each child and loads a resized variant of its URL into it. Taps
 * are routed back to the adapter with the cell index.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;

import java.util.ArrayList;
import java.util.List;

public class TogetherPicturesView extends ViewGroup {

    private PicturesAdapter adapter;
    /**
     * The same 4dp gap separates columns and rows; two gaps fit across the three columns.
     */
    private int spacing = DisplayUtils.dpToPx(4.0F);
    private int cellSize;
    private int cellHeight;
    private List<ImageView> imageViews = new ArrayList<>();
    private List<String> pictureUrls;

    public TogetherPicturesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TogetherPicturesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight() - spacing * 2;
        // Integer division. For example, width 1000 with no padding and spacing 12 gives content
        // 976 and a cell size of 325.
        cellSize = contentWidth / 3;
        cellHeight = cellSize;
        // Height fits one row of cells for every three pictures.
        int rows = pictureUrls == null || pictureUrls.isEmpty() ? 1 : (pictureUrls.size() + 2) / 3;
        // For example, 5 pictures give (5+2)/3 = 2 rows and a height of 2*325 + 12 = 662. With no
        // pictures one row is still reserved, although setAdapter hides the view in that case.
        setMeasuredDimension(width, rows * cellHeight + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pictureUrls == null || pictureUrls.isEmpty()) {
            return;
        }
        for (int i = 0; i < pictureUrls.size(); i++) {
            // Relies on setAdapter keeping at least pictureUrls.size() children, all of them
            // ImageViews.
            ImageView child = (ImageView) getChildAt(i);
            int row = i / 3;
            int col = i % 3;

            // toRight holds the cell's left edge and toLeft its right edge. Rows start at zero,
            // with no top padding.
            int toRight = getPaddingLeft() + col * (cellSize + spacing);
            int toLeft = toRight + cellSize;
            int toTop = row * (cellHeight + spacing);
            int toBottom = toTop + cellHeight;

            child.layout(toRight, toTop, toLeft, toBottom);
            // The image request is issued on every layout pass for every cell. The URL goes
            // through the "_300_300." size suffix, and a fixed error image is shown when loading
            // fails.
            ImageLoader.with(getContext()).load(ImageUrls.resolveSizedUrl(pictureUrls.get(i), "_300_300.")).error(R.mipmap.ic_mood_image_error).centerCrop().into(child);
        }
    }

    public void setAdapter(@NonNull PicturesAdapter adapter) {
        this.adapter = adapter;
        List<String> pictures = adapter.getPictures();
        // Hides the grid and returns early, leaving pictureUrls and the existing children
        // untouched.
        if (pictures == null || pictures.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int newCount = pictures.size();
        // First adapter: one view is added per picture. A null view stops adding, and pictureUrls
        // is then left unset.
        if (pictureUrls == null) {
            for (int i = 0; i < newCount; i++) {
                ImageView view = createImageView(i);
                if (view == null) {
                    return;
                }
                addView(view);
            }
        } else {
            int oldCount = pictureUrls.size();
            int realReplaceCount, needsToRemoveOrAdd;
            // Shrinking drops only the trailing children. Their ImageView objects stay in
            // imageViews for later reuse.
            if (oldCount > newCount) {
                realReplaceCount = newCount;
                needsToRemoveOrAdd = oldCount - newCount;
                removeViews(realReplaceCount, needsToRemoveOrAdd);
            } else if (oldCount < newCount) {
                realReplaceCount = oldCount;
                needsToRemoveOrAdd = newCount - oldCount;
                // Growing appends views for indices oldCount to newCount - 1. Equal counts change
                // no children and only refresh the URLs and layout.
                for (int i = realReplaceCount; i < realReplaceCount + needsToRemoveOrAdd; i++) {
                    ImageView view = createImageView(i);
                    if (view == null) {
                        return;
                    }
                    addView(view, generateDefaultLayoutParams());
                }
            }
        }
        // Keeps the adapter's own list object, not a copy.
        this.pictureUrls = pictures;
        requestLayout();
    }

    private ImageView createImageView(int index) {
        ImageView view;
        // Each cached view keeps the click subscription made when it was first created, with that
        // index captured. The handler reads the current adapter at tap time, so taps always reach
        // the latest adapter.
        if (index < imageViews.size()) {
            view = imageViews.get(index);
        } else {
            view = adapter.createImageView(getContext());
            RxView.clicks(view).subscribe(o -> onImageClick(index, o));
            imageViews.add(view);
        }
        return view;
    }

    private void onImageClick(int index, Object o) {
        adapter.onImageClick(getContext(), index, adapter.getPictures());
    }
}
