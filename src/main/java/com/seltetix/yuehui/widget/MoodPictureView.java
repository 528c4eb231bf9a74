/*
 * Shows a list of image URLs as a fixed pattern of rounded thumbnails. One or three images put a
 * large 2x2 tile on the left with up to two small tiles in a right column, two or four images use
 * a two-column grid, and five or more use a three-column grid. onMeasure derives cellSize and the
 * total height from the URL count. The first onLayout posts loadImages, which rebuilds one
 * ImageView per URL, positions it by hand and starts its load; later setUrlList calls post that
 * reload themselves. Video mode lays a play icon over each cover, privacy mode blurs the pictures,
 * and taps are reported through OnMoodImageClickListener.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MoodPictureView extends ViewGroup {
    protected Context context;
    /**
     * Gap between tiles in pixels; setSpacing converts its dp argument the same way.
     */
    private int spacing = DisplayUtils.dpToPx(4);
    private ArrayList<String> urls = new ArrayList();
    private int cellSize;
    /**
     * Stays true until the first onLayout. Until then setUrlList only stores the list and that
     * first layout starts the load; afterwards each setUrlList posts a reload itself.
     */
    private boolean pendingLoad = true;
    private OnMoodImageClickListener listener;
    private boolean privacy;
    private boolean video;
    /**
     * Fallback cover for video tiles. The constructor casts it back to RoundedBitmapDrawable to
     * round its corners.
     */
    private Drawable placeholder = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_cover));

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }


    public void setSpacing(float spacing) {
        this.spacing = DisplayUtils.dpToPx(spacing);
    }

    /**
     * A null or empty list hides the view and returns early. Otherwise the entries are copied into
     * urls, which is the same ArrayList later handed to the click listener.
     */
    public void setUrlList(List<String> urlList) {

        if (countItems(urlList) == 0) {
            this.setVisibility(View.GONE);
            return;
        } else {
            this.setVisibility(View.VISIBLE);
        }

        this.urls.clear();
        this.urls.addAll(urlList);
        // Before the first layout, the pending onLayout will do the load; after it, the reload has
        // to be posted from here.
        if (!pendingLoad) {
            scheduleLoad();
        }
    }

    public void setNineGridViewInterface(OnMoodImageClickListener listener) {
        this.listener = listener;
    }

    public MoodPictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoodPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RoundedBitmapDrawable) placeholder).setCornerRadius(DisplayUtils.dpToPx(4));
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // urls is still the empty list from its initializer at this point, so every new instance
        // starts GONE until setUrlList makes it visible.
        if (countItems(urls) == 0) {
            this.setVisibility(GONE);
            return;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height spec is not used; the height comes only from the URL count, cellSize and the
        // padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int validWidth = width - getPaddingLeft() - getPaddingRight();
        int height;

        if (urls.size() < 4 && urls.size() != 2) {
            // One or three images: a three-column grid two rows high
            cellSize = (validWidth - 2 * spacing) / 3;
            height = 2 * cellSize + spacing + getPaddingTop() + getPaddingBottom();
        } else if (urls.size() == 2 || urls.size() == 4) {
            // Two columns: with validWidth 300 and spacing 12, cellSize = (300 - 12) / 2 = 144, so
            // four images give 2 * 144 + 12 = 300 and two images give 144, plus padding.
            cellSize = (validWidth - spacing) / 2;
            height = cellSize * (urls.size() / 2) + spacing * (urls.size() / 2 - 1) + getPaddingTop() + getPaddingBottom();
        } else {
            // Five or more images: the row count is rounded up, e.g. five images with cellSize 92
            // and spacing 12 give 2 rows and a height of 2 * 92 + 12 = 196.
            cellSize = (validWidth - 2 * spacing) / 3;
            int row = urls.size() / 3;
            if (urls.size() % 3 > 0) {
                row++;
            }
            height = cellSize * row + spacing * (row - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are never positioned here; their bounds come only from layoutImage. The first
        // layout just posts the load, so it runs after this pass, when cellSize is already
        // measured.
        if (pendingLoad) {
            scheduleLoad();
            pendingLoad = false;
        }
    }

    private void scheduleLoad() {
        // TimerTask serves only as a Runnable here. post queues it on the view's message queue, so
        // loadImages runs on the UI thread after the current pass.
        this.post(new TimerTask() {
            @Override
            public void run() {
                loadImages();
            }
        });
    }

    private void loadImages() {
        // Every child is rebuilt from scratch: old ImageViews are dropped, and each URL gets a new
        // view whose click listener is bound to its index.
        removeAllViews();
        int itemNum = countItems(urls);

        if (itemNum > 0) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }

        for (int i = 0; i < itemNum; ++i) {
            ImageView view = createImageView(i, urls.get(i));
            layoutImage(view, i, urls.get(i));
        }
    }

    private void layoutImage(ImageView view, int position, String url) {
        int left, top, right, bottom;

        if (urls.size() < 4 && urls.size() != 2) {
            // The first image spans a 2x2 block, the others sit in the right column
            if (position == 0) {
                left = getPaddingStart();
                top = getPaddingTop();
                right = left + 2 * cellSize + spacing;
                bottom = top + 2 * cellSize + spacing;
            } else if (position == 1) {
                // The right column starts after the big tile (2 * cellSize + spacing) plus one
                // more spacing between the columns.
                left = getPaddingStart() + 2 * cellSize + spacing * 2;
                top = getPaddingTop();
                right = left + cellSize;
                bottom = top + cellSize;
            } else {
                left = getPaddingStart() + 2 * cellSize + spacing * 2;
                // One cell plus one spacing lower, so this tile's bottom lines up with the big
                // tile's bottom at 2 * cellSize + spacing.
                top = getPaddingTop() + cellSize + spacing;
                right = left + cellSize;
                bottom = top + cellSize;
            }
        } else if (urls.size() == 2 || urls.size() == 4) {
            // position % 2 picks the column and position / 2 the row, e.g. position 3 lands at
            // column 1, row 1, offset by cellSize + spacing both ways.
            left = getPaddingStart() + (cellSize + spacing) * (position % 2);
            top = getPaddingTop() + (cellSize + spacing) * (position / 2);
            right = left + cellSize;
            bottom = top + cellSize;
        } else {
            // Same scheme with three columns, e.g. position 4 is column 1, row 1 and position 5 is
            // column 2, row 1.
            left = getPaddingStart() + (cellSize + spacing) * (position % 3);
            top = getPaddingTop() + (cellSize + spacing) * (position / 3);
            right = left + cellSize;
            bottom = top + cellSize;
        }
        // Bounds are set before addView, because onLayout never lays out children.
        view.layout(left, top, right, bottom);
        // Video covers load from the URL as given; the other modes pass it through
        // ImageUrls.resolveSizedUrl with "_300_300." first.
        if (video) {
            ImageLoader.with(context)
                    .load(url)
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(DisplayUtils.dpToPx(4), 0))
                    .placeholder(placeholder)
                    .into(new ImageViewTarget(view) {
                        @Override
                        protected void setResource(@Nullable Object resource) {
                            // Glide delivers the loaded resource here, and showDrawable turns it
                            // into what the view displays.
                            showDrawable((Drawable) resource);
                        }

                        protected void showDrawable(@Nullable Drawable drawable) {
                            // A null resource falls back to the rounded placeholder.
                            drawable = drawable == null ? placeholder : drawable;
                            if (view != null) {
                                // The literal string "null" as the URL shows only the placeholder,
                                // without the play icon.
                                if (url.equals("null")) {
                                    ((ImageView) view).setImageDrawable(placeholder);
                                } else {
                                    // Overlay the play icon on the video cover
                                    Drawable[] array = new Drawable[2];
                                    array[0] = drawable;
                                    array[1] = ContextCompat.getDrawable(context, R.mipmap.ic_watch_video_play);

                                    LayerDrawable layerDrawable = new LayerDrawable(array);
                                    // Each edge of the play-icon layer is inset by cellSize - 20
                                    // pixels, e.g. 80 on every side when cellSize is 100.
                                    layerDrawable.setLayerInset(1, cellSize - 20, cellSize - 20, cellSize - 20, cellSize - 20);
                                    ((ImageView) view).setImageDrawable(layerDrawable);
                                }
                            }
                        }
                    });
        } else {
            // Privacy mode blurs before center-cropping and rounding the corners. Both branches
            // show ic_mood_image_error while the image loads.
            if (privacy) {
                ImageLoader.with(context)
                        .load(ImageUrls.resolveSizedUrl(url, "_300_300."))
                        .transforms(new jp.wasabeef.glide.transformations.BlurTransformation(16, 4), new CenterCrop(), new RoundedCornersTransformation(DisplayUtils.dpToPx(4), 0))
                        .placeholder(R.mipmap.ic_mood_image_error)
                        .into(view);
            } else {
                ImageLoader.with(context)
                        .load(ImageUrls.resolveSizedUrl(url, "_300_300."))
                        .transforms(new CenterCrop(), new RoundedCornersTransformation(DisplayUtils.dpToPx(4), 0))
                        .placeholder(R.mipmap.ic_mood_image_error)
                        .into(view);
            }
        }
        addView(view);
    }

    private ImageView createImageView(final int position, final String url) {
        ImageView imageView = new ImageView(context);
        // position and url are captured per view, so they match the index layoutImage used for
        // this tile.
        imageView.setOnClickListener(v -> MoodPictureView.this.onImageClicked(position, url, v));
        return imageView;
    }

    private void onImageClicked(int imagePos, String url, View v) {
        if (listener != null) {
            // The listener receives the view's own urls list, not a copy, so a later setUrlList
            // changes the list it holds.
            listener.clickImage(imagePos, url, urls);
        }
    }

    /**
     * Null and empty lists both count as 0.
     */
    private int countItems(List<String> list) {
        return list == null || list.isEmpty() ? 0 : list.size();
    }

    /**
     * Tap callback; imagePos indexes into imageUrlList.
     */
    public interface OnMoodImageClickListener {
        void clickImage(int imagePos, String imageUrl, ArrayList<String> imageUrlList);
    }
}
