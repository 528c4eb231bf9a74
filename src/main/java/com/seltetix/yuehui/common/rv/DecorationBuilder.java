package com.seltetix.yuehui.common.rv;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Group titles in a list: the item at position i belongs to group tags.get(i), and a title bar is
 * drawn above the first item of each group. Built by chaining the setters; sizes are in dp, the
 * text size in sp. Subclasses may take the titles from elsewhere and lay out more than one column.
 */
public class DecorationBuilder extends RecyclerView.ItemDecoration {
    private List<String> tags = new ArrayList<>();
    protected int spanCount = 1;
    protected int titleHeight = DisplayUtils.dpToPx(20);
    private int textPadding = DisplayUtils.dpToPx(16);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();

    public DecorationBuilder() {
        textPaint.setColor(Color.parseColor("#333333"));
        backgroundPaint.setColor(Color.parseColor("#F5F6F8"));
        setTextSize(12);
    }

    public DecorationBuilder setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public DecorationBuilder setTitleHeight(int titleHeight) {
        this.titleHeight = DisplayUtils.dpToPx(titleHeight);
        return this;
    }

    public DecorationBuilder setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public DecorationBuilder setTextSize(int textSize) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                App.getInstance().getResources().getDisplayMetrics()));
        return this;
    }

    public DecorationBuilder setTextPadding(int textPadding) {
        this.textPadding = DisplayUtils.dpToPx(textPadding);
        return this;
    }

    protected int getTitleCount() {
        return tags.size();
    }

    protected String getTitle(int position) {
        return tags.get(position);
    }

    protected boolean isGroupStart(int position) {
        return position == 0 || !TextUtils.equals(getTitle(position), getTitle(position - 1));
    }

    /**
     * Items in the first row of a group make room for the title.
     */
    private boolean isInFirstRow(int position) {
        int start = position;
        while (!isGroupStart(start)) {
            start--;
        }
        return position - start < spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && position < getTitleCount() && isInFirstRow(position)) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < getTitleCount() && isGroupStart(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                drawTitle(c, parent, getTitle(position), child.getTop() - params.topMargin);
            }
        }
    }

    /**
     * A title bar across the list whose bottom edge is at bottom, the text vertically centred.
     */
    protected void drawTitle(Canvas c, RecyclerView parent, String title, int bottom) {
        int top = bottom - titleHeight;
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = top + (titleHeight - metrics.bottom - metrics.top) / 2;
        c.drawText(title == null ? "" : title, parent.getPaddingLeft() + textPadding, baseline, textPaint);
    }
}
