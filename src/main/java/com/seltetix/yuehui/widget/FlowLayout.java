/*
 * Arranges visible children left to right in rows and starts a new row whenever the next child,
 * counted with its margins, would pass the right padding edge. onMeasure and onLayout repeat the
 * same row-breaking walk over the children: the first adds up row widths and heights to size the
 * layout, and the second places each child at a running left/top cursor. Margins are counted only
 * for children whose params are MarginLayoutParams. generateLayoutParams makes inflated children
 * get that type.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sizes the layout as the widest row by the sum of row heights, where a row's height is its
     * tallest child including margins.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int totalWidth = 0;
        int totalHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children are skipped here and in onLayout, so both passes break rows at the
            // same children.
            if (View.GONE == child.getVisibility()) {
                continue;
            }
            // ViewGroup.measureChild subtracts this layout's padding but not the child's margins,
            // so margins are added separately below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                height = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            } else {
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
            // Row break example: with 300px available and children 120, 120 and 120 wide (40, 50
            // and 30 high), the third gives 240+120=360>300. The first row closes at width 240 and
            // height 50, and the new row starts at 120 by 30. After the loop the result is 240 by
            // 80. A child wider than the whole space still sits alone on its row, because a break
            // at an empty row adds zero height.
            if (lineWidth + width > selfWidth - getPaddingLeft() - getPaddingRight()) {
                totalWidth = Math.max(totalWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = width;
                lineHeight = height;
            } else {
                lineWidth += width;
                lineHeight = Math.max(lineHeight, height);
            }
        }
        // The last row is only added to the totals here, after the final visible child.
        totalWidth = Math.max(totalWidth, lineWidth);
        totalHeight += lineHeight;

        // With AT_MOST or UNSPECIFIED, the content size plus padding is reported as is and is not
        // limited to the size in the spec.
        if (MeasureSpec.EXACTLY == widthMode) {
            width = selfWidth;
        } else {
            width = totalWidth + getPaddingLeft() + getPaddingRight();
        }
        if (MeasureSpec.EXACTLY == heightMode) {
            height = selfHeight;
        } else {
            height = totalHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Places children on the same rows that onMeasure found. left is the x cursor, top is the
     * current row's top edge, and lineHeight is the tallest margin-inclusive child placed on that
     * row so far.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit of the content area. left starts at paddingLeft, so this test breaks rows
        // exactly where onMeasure's available-width test does.
        int widthSize = getWidth() - getPaddingRight();
        int count = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = 0;
        int bottom = 0;
        int lineHeight = 0;
        // Holds the margin params of the latest child that had them, and is read for each child
        // placed afterwards.
        MarginLayoutParams currentLayoutParams = null;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (View.GONE == child.getVisibility()) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int realWidth;
            int realHeight;
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                realWidth = width + params.leftMargin + params.rightMargin;
                realHeight = height + params.topMargin + params.bottomMargin;
                currentLayoutParams = params;
            } else {
                realWidth = width;
                realHeight = height;
            }
            int childTop;
            // Wrapping: the row's top moves down by the finished row's height, and the child is
            // laid out at the start of the new row, shifted by its left and top margins.
            if (left + realWidth > widthSize) {
                top = top + lineHeight;
                if (currentLayoutParams != null) {
                    left = getPaddingLeft() + currentLayoutParams.leftMargin;
                    childTop = top + currentLayoutParams.topMargin;
                } else {
                    left = getPaddingLeft();
                    childTop = top;
                }
                right = left + width;
                bottom = childTop + height;
                child.layout(left, childTop, right, bottom);

                // The cursor moves past this child's full margin-inclusive width from the padding
                // edge. realWidth already contains the left margin applied above.
                left = getPaddingLeft() + realWidth;
                lineHeight = realHeight;
            } else {
                // The next position is taken before the margin shift, so the cursor advances by
                // exactly realWidth, margins included.
                int nextLeft = left + realWidth;
                if (currentLayoutParams != null) {
                    left = left + currentLayoutParams.leftMargin;
                    childTop = top + currentLayoutParams.topMargin;
                } else {
                    childTop = top;
                }
                right = left + width;
                bottom = childTop + height;
                child.layout(left, childTop, right, bottom);

                left = nextLeft;
                lineHeight = Math.max(lineHeight, realHeight);
            }
        }
    }

    /**
     * Children inflated from XML get MarginLayoutParams here, so their layout_margin values take
     * part in both passes.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
