/*
 * Displays up to four pictures supplied by a PicturesAdapter. The first picture is a full-width
 * square; when the adapter has at least four, the next three sit in one row beneath it. setAdapter
 * trims the list, adds or removes child ImageViews to match, passes the total picture count to the
 * first child when it is an ImageViewWrapper, and requests layout. onMeasure sizes the view from
 * the shown count, and every onLayout positions the children and restarts their image loads,
 * blurred in privacy mode. ImageViews are cached by index, and taps go back to the adapter.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;

import java.util.ArrayList;
import java.util.List;

public class MoodPicturesView extends ViewGroup {
    private int spacing = DisplayUtils.dpToPx(4);
    private int itemWidth;
    private int itemHeight;
    /**
     * Only the shown subset of the adapter's pictures. After setAdapter its size equals the number
     * of child views.
     */
    private List<String> urls = new ArrayList();
    /**
     * Created ImageViews cached by position. Views removed from the layout stay here and are
     * reused when the count grows again.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    private boolean privacy;
    private PicturesAdapter adapter;

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public MoodPicturesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoodPicturesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int validWidth = width - getPaddingLeft() - getPaddingRight();
        int height;

        if (urls.size() == 1) {
            itemWidth = validWidth;
            itemHeight = validWidth;
            height = validWidth + getPaddingTop() + getPaddingBottom();
        } else {
            // Otherwise, with validWidth 300 and spacing 12: item = (300 - 24) / 3 = 92 and height
            // = 300 + 12 + 92 = 404, plus vertical padding.
            itemWidth = (validWidth - 2 * spacing) / 3;
            itemHeight = itemWidth;
            height = (validWidth + spacing + itemHeight) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Every layout pass repositions the children and starts a new load for each one.
        // getChildAt(i) relies on setAdapter having added one child per entry in urls.
        if (!urls.isEmpty()) {
            for (int i = 0; i < urls.size(); i++) {
                ImageView childView = (ImageView) getChildAt(i);
                int left;
                int top;
                // The first image is a full-width square, the rest form a row below it
                if (i == 0) {
                    left = getPaddingLeft();
                    top = getPaddingTop();
                    // The first child is a square as wide as the view minus its horizontal padding.
                    childView.layout(left, top, getWidth() - getPaddingRight(),
                            getWidth() - getPaddingLeft() - getPaddingRight() + top);
                } else {
                    // (i - 1) % 3 puts children 1, 2 and 3 in columns 0, 1 and 2; with item width
                    // 92 and spacing 12 their lefts are 0, 104 and 208 past the padding.
                    left = getPaddingLeft() + (itemWidth + spacing) * ((i - 1) % 3);
                    // All small items share one row, starting one spacing below the square.
                    top = getPaddingTop() + (getWidth() - getPaddingLeft() - getPaddingRight() + spacing);
                    childView.layout(left, top, left + itemWidth, top + itemHeight);
                }
                // Privacy mode adds a blur after center-cropping. Both branches show
                // ic_mood_image_error if the load fails.
                if (privacy) {
                    ImageLoader.with(getContext()).
                            load(ImageUrls.resolveSizedUrl(urls.get(i), "_300_300."))
                            .error(R.mipmap.ic_mood_image_error)
                            .centerCrop()
                            .transform(new jp.wasabeef.glide.transformations.BlurTransformation(14, 3))
                            .into(childView);
                } else {
                    ImageLoader.with(getContext()).
                            load(ImageUrls.resolveSizedUrl(urls.get(i), "_300_300."))
                            .error(R.mipmap.ic_mood_image_error)
                            .centerCrop()
                            .into(childView);
                }
            }

        }
    }

    /**
     * A null or empty picture list hides the view and returns before the children or urls change;
     * the adapter is stored either way.
     */
    public void setAdapter(@NonNull PicturesAdapter adapter) {
        this.adapter = adapter;
        List<String> list = adapter.getPictures();
        if (list == null || list.isEmpty()) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }

        List<String> appendUrls;
        // Fewer than four pictures shows only the first, and four or more shows the first four, so
        // the shown count is 1 or 4.
        if (list.size() < 4) {
            appendUrls = list.subList(0, 1);
        } else {
            appendUrls = list.subList(0, 4);
        }
        int itemCount = appendUrls.size();
        if (this.urls == null) {
            for (int i = 0; i < itemCount; ++i) {
                ImageView imageView = getOrCreateImageView(i);
                if (imageView == null) {
                    return;
                }
                addView(imageView);
            }
        } else {
            // The existing child count is read from the previous urls size. Going from 4 shown to
            // 1 removes the children at indices 1 to 3; going from 0 to 4 adds indices 0 to 3.
            int currentViewCount = this.urls.size();
            // Remove unused views
            if (currentViewCount > itemCount) {
                int countDiff = currentViewCount - itemCount;
                int startIndex = currentViewCount - countDiff;
                removeViews(startIndex, countDiff);

                // Need to acquire more views
            } else if (currentViewCount < itemCount) {
                for (int i = currentViewCount; i < itemCount; ++i) {
                    ImageView imageView = getOrCreateImageView(i);
                    if (imageView == null) {
                        return;
                    }
                    this.addView(imageView, this.generateDefaultLayoutParams());
                }
            }
        }

        // The first child receives the full adapter count, not the shown count, e.g. 7 when only 4
        // are displayed.
        if (adapter.getPictures().size() > 0) {
            View view = getChildAt(0);
            if (view instanceof ImageViewWrapper) {
                ImageViewWrapper wrapper = (ImageViewWrapper) view;
                wrapper.setNumber(adapter.getPictures().size());
            }
        }

        // urls is replaced only after the children are adjusted, so the comparison above uses the
        // previous size. requestLayout then measures and lays out with the new list.
        this.urls = appendUrls;
        this.requestLayout();

    }

    /**
     * Reuses the cached view at this index or asks the adapter for a new one. The click
     * subscription is made once, at creation, and keeps that index.
     */
    private ImageView getOrCreateImageView(final int position) {
        ImageView imageView;
        if (position < imageViews.size()) {
            imageView = imageViews.get(position);
        } else {
            imageView = adapter.createImageView(getContext());
            RxView.clicks(imageView)
                    .subscribe(o -> onImageClicked(position, o));
            imageViews.add(imageView);
        }
        return imageView;
    }

    private void onImageClicked(int imagePos, Object v) {
        // The adapter receives the full picture list, not only the shown ones.
        adapter.onImageClick(getContext(), imagePos, adapter.getPictures());
    }

}
