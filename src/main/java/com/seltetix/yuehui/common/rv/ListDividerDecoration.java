/*
 * Reserves size pixels after every item but the last: below it for VERTICAL, to its right for any
 * other orientation value. onDraw paints the drawable into that same strip. Both use isLast, so
 * the offsets and the drawing always agree. dp values passed to the setters become pixels through
 * the density read at construction.
 */
package com.seltetix.yuehui.common.rv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the rows (VERTICAL) or columns (HORIZONTAL) of a list; none after the last one.
 * Sizes are given in dp. The margin shortens each divider at both ends.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final int orientation;
    private Drawable drawable = new ColorDrawable(Color.parseColor("#e5e5e5"));
    private int size;
    private int margin;

    public ListDividerDecoration(Context context, int orientation) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.orientation = orientation;
        // size is held in pixels, so the default divider is one pixel thick whatever the density.
        this.size = 1;
    }

    /**
     * Divider thickness in dp; never less than one pixel.
     */
    public ListDividerDecoration setHeight(float height) {
        // For example, 0.5 dp at density 3 rounds 1.5 to 2 px, while 0.2 dp at density 2 rounds to
        // 0 and is raised to 1.
        this.size = Math.max(1, Math.round(height * density));
        return this;
    }

    public ListDividerDecoration setDividerHeight(int height) {
        return setHeight(height);
    }

    public ListDividerDecoration setMargin(int margin) {
        // Unlike the thickness, the margin has no lower bound: 0 dp gives a divider across the
        // full padded width.
        this.margin = Math.round(margin * density);
        return this;
    }

    public ListDividerDecoration setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, is treated like the last
        // item and gets no divider.
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the item's bottom margin and its translation keeps the divider under the
                // row when the row has margins or is moving in an item animation.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                drawable.setBounds(parent.getPaddingLeft() + margin, top,
                        parent.getWidth() - parent.getPaddingRight() - margin, top + size);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                drawable.setBounds(left, parent.getPaddingTop() + margin,
                        left + size, parent.getHeight() - parent.getPaddingBottom() - margin);
            }
            drawable.draw(c);
        }
    }
}
