/*
 * Lays out image URLs in a three-column grid of square, rounded thumbnails, with as many rows as
 * the count needs. The first onLayout posts loadImages. It computes rowCount, writes the height
 * into the layout params, then creates one ImageView per URL, places it by row and column, and
 * starts its load. Later setUrlList calls post the reload themselves. Privacy mode blurs the
 * images, and taps are reported through OnNineGridImageClickListener with the index, the URL and
 * the view's URL list.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NineGridView extends ViewGroup {
    protected Context context;
    private int spacing = DisplayUtils.dpToPx(4);
    /**
     * computeRows resets this to 3; findPosition and both size formulas depend on it.
     */
    private int columnCount = 3;
    /**
     * Set only by computeRows during loadImages, so onMeasure works with 0 rows until the first
     * load has run.
     */
    private int rowCount;
    private ArrayList<String> urls = new ArrayList();
    private int cellSize;
    /**
     * Content width from the latest onMeasure; layoutImage derives the item size from it.
     */
    private int gridWidth;
    /**
     * Stays true until the first onLayout; afterwards setUrlList posts each reload itself.
     */
    private boolean pendingLoad = true;
    private OnNineGridImageClickListener listener;
    private boolean privacy;

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public void setSpacing(float spacing) {
        this.spacing = DisplayUtils.dpToPx(spacing);
    }

    public void setUrlList(List<String> urlList) {

        // A null or empty list hides the view and returns early; otherwise the entries are copied
        // into urls.
        if (countItems(urlList) == 0) {
            this.setVisibility(View.GONE);
            return;
        } else {
            this.setVisibility(View.VISIBLE);
        }

        this.urls.clear();
        this.urls.addAll(urlList);
        if (!pendingLoad) {
            scheduleLoad();
        }
    }

    public void setNineGridViewInterface(OnNineGridImageClickListener listener) {
        this.listener = listener;
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // urls is still its empty initial list here, so every new instance starts GONE.
        if (countItems(urls) == 0) {
            this.setVisibility(GONE);
            return;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        gridWidth = width - getPaddingLeft() - getPaddingRight();
        // E.g. a content width of 300 with spacing 12 gives cellSize = (300 - 24) / 3 = 92; with 3
        // rows the height is 3 * 92 + 2 * 12 = 300, plus padding.
        cellSize = (gridWidth - (columnCount - 1) * spacing) / columnCount;
        int height = cellSize * rowCount + spacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are never positioned here. This only starts the first load, posted so it runs
        // after the current pass.
        if (pendingLoad) {
            scheduleLoad();
            pendingLoad = false;
        }
    }

    private void scheduleLoad() {
        // TimerTask serves only as a Runnable, so loadImages runs later on the UI thread.
        this.post(new TimerTask() {
            @Override
            public void run() {
                loadImages();
            }
        });
    }

    private void loadImages() {
        removeAllViews();
        int itemNum = countItems(urls);

        if (itemNum > 0) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }

        // rowCount must be set before updateHeight and layoutImage, which both read it.
        this.computeRows(itemNum);
        updateHeight();

        for (int i = 0; i < itemNum; ++i) {
            ImageView view = createImageView(i, urls.get(i));
            layoutImage(view, i, urls.get(i));
        }
    }

    private void updateHeight() {
        // The grid height without padding is written into the layout params; setLayoutParams then
        // schedules a new measure and layout.
        int height = cellSize * rowCount + spacing * (rowCount - 1);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    private void layoutImage(ImageView view, int position, String url) {
        // Same value as cellSize, computed from gridWidth, e.g. 92 for a 300-pixel grid with
        // spacing 12.
        int itemSize = (gridWidth - spacing * (columnCount - 1)) / columnCount;
        int[] location = findPosition(position);
        // Offsets are measured from the top-left corner of the padded content area.
        int left = getPaddingLeft() + (itemSize + spacing) * location[1];
        // E.g. position 4 is row 1, column 1, so both offsets are 92 + 12 = 104 past the padding.
        int top = getPaddingTop() + (spacing + itemSize) * location[0];
        int right = left + itemSize;
        int bottom = top + itemSize;
        // Bounds are set before addView, because onLayout never positions children.
        view.layout(left, top, right, bottom);

        // Privacy mode blurs before center-cropping and rounding the corners. Both branches show
        // ic_mood_image_error while the image loads.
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
        addView(view);
    }

    private ImageView createImageView(final int position, final String url) {
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(v -> NineGridView.this.onImageClicked(position, url, v));
        return imageView;
    }

    private void onImageClicked(int imagePos, String url, View v) {
        if (listener != null) {
            // The listener receives the view's own urls list, not a copy.
            listener.clickImage(imagePos, url, urls);
        }
    }

    private void computeRows(int itemNum) {
        // Rounds up: 7 items give 2 + 1 = 3 rows, and 0 items give 0.
        this.rowCount = itemNum / 3;
        if (itemNum % 3 > 0) {
            ++this.rowCount;
        }
        this.columnCount = 3;
    }

    // Returns {row, column} of the given child index
    private int[] findPosition(int childNum) {
        int[] position = new int[2];

        // A match ends only the inner loop, but no other cell can match. An index beyond rowCount
        // * columnCount matches nothing and returns {0, 0}.
        for (int i = 0; i < this.rowCount; ++i) {
            for (int j = 0; j < this.columnCount; ++j) {
                if (i * this.columnCount + j == childNum) {
                    position[0] = i;
                    position[1] = j;
                    break;
                }
            }
        }

        return position;
    }

    private int countItems(List<String> list) {
        // Null and empty lists both count as 0.
        return list == null || list.isEmpty() ? 0 : list.size();
    }

    public interface OnNineGridImageClickListener {
        void clickImage(int imagePos, String imageUrl, ArrayList<String> imageUrlList);
    }
}
