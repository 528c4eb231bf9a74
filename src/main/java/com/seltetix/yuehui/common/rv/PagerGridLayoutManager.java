/*
 * Positions are mapped to cells by arithmetic alone. itemRect gives each item's place at scroll
 * position 0, and visibleRect shifts it by offset, the only scroll state. fill runs after every
 * layout and scroll: it recycles views whose rect has left the list and adds views for rects that
 * entered it, measuring each to its cell. Scrolling only moves offset, clamped to 0..maxOffset,
 * and every layout or scroll ends in dispatchPageChange, which reports the page count and the
 * current page to the listener.
 */
package com.seltetix.yuehui.common.rv;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out in pages of rows x columns, filled row by row; pages follow one another
 * horizontally (HORIZONTAL) or vertically (VERTICAL) and each page is as large as the list. Item
 * i sits on page i / (rows * columns). Pair it with PagerGridSnapHelper to stop on whole pages.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    /** Scroll position in px from the start of the first page. */
    private int offset;
    /**
     * -1 means nothing reported yet, so the first dispatchPageChange always reports both the page
     * count and the page.
     */
    private int pageCount = -1;
    private int currentPage = -1;
    private OnPageChangeListener listener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Length of one page along the paging direction. */
    int getPageSize() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    int getOffset() {
        return offset;
    }

    int getPageOfPosition(int position) {
        return position / (rows * columns);
    }

    int getFirstPositionOfPage(int page) {
        return page * rows * columns;
    }

    /**
     * Rounds up: 9 items in 2 x 4 pages give (9 + 7) / 8 = 2 pages, and no items give 0.
     */
    int getPageCount() {
        return (getItemCount() + rows * columns - 1) / (rows * columns);
    }

    private int maxOffset() {
        // This is the start of the last page. With 0 or 1 pages it is 0, so the list cannot
        // scroll.
        return Math.max(0, (getPageCount() - 1) * getPageSize());
    }

    /** The bounds of the item at position, relative to the list at scroll position 0. */
    private Rect itemRect(int position) {
        int page = getPageOfPosition(position);
        int index = position % (rows * columns);
        // Integer division, so any leftover pixels of the page stay empty at its right and bottom
        // edges.
        int itemWidth = pageWidth() / columns;
        int itemHeight = pageHeight() / rows;
        int left = getPaddingLeft() + index % columns * itemWidth;
        int top = getPaddingTop() + index / columns * itemHeight;
        if (orientation == HORIZONTAL) {
            left += page * pageWidth();
        } else {
            top += page * pageHeight();
        }
        // Example with 2 rows x 4 columns, a 400 x 200 page, no padding and HORIZONTAL: position
        // 13 is page 1, index 5, a 100 x 100 cell at column 1 and row 1. Its rect is therefore
        // (500, 100, 600, 200).
        return new Rect(left, top, left + itemWidth, top + itemHeight);
    }

    /** itemRect moved by the current scroll position. */
    private Rect visibleRect(int position) {
        Rect rect = itemRect(position);
        rect.offset(orientation == HORIZONTAL ? -offset : 0, orientation == HORIZONTAL ? 0 : -offset);
        return rect;
    }

    private boolean isVisible(Rect rect) {
        // Tested against the whole list bounds, padding included, so items partly under the
        // padding stay attached.
        return rect.right > 0 && rect.left < getWidth() && rect.bottom > 0 && rect.top < getHeight();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With a height that is not fixed, a page is as tall as rows items (as tall as the first).
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && getItemCount() > 0) {
            int width = View.MeasureSpec.getSize(widthSpec);
            View child = recycler.getViewForPosition(0);
            Rect insets = new Rect();
            calculateItemDecorationsForChild(child, insets);
            // The measuring child gets its column's width minus its decoration insets, and a
            // height from its own layout params.
            int childWidth = (width - getPaddingLeft() - getPaddingRight()) / columns - insets.left - insets.right;
            child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), View.MeasureSpec.EXACTLY),
                    getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, 0, child.getLayoutParams().height, true));
            int height = (child.getMeasuredHeight() + insets.top + insets.bottom) * rows
                    + getPaddingTop() + getPaddingBottom();
            // The view was only measured, never added, so it goes back to the pool.
            recycler.recycleView(child);
            // chooseSize keeps this height within an AT_MOST limit and no lower than the minimum
            // height.
            setMeasuredDimension(width, chooseSize(heightSpec, height, getMinimumHeight()));
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            dispatchPageChange();
            return;
        }
        if (state.isPreLayout()) {
            // Pre-layout is skipped, so item changes get no predictive animations.
            return;
        }
        // The item count or the list size may have shrunk since the last layout, so the offset is
        // clamped before any positions are computed.
        offset = Math.min(offset, maxOffset());
        // All views go to the scrap. fill then takes back the ones still visible from the recycler
        // instead of inflating them again.
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        dispatchPageChange();
    }

    /** Recycles the views that left the list and adds the ones that came into it. */
    private void fill(RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!isVisible(visibleRect(getPosition(child)))) {
                removeAndRecycleView(child, recycler);
            }
        }
        for (int position = 0; position < getItemCount(); position++) {
            Rect rect = visibleRect(position);
            // findViewByPosition skips items already attached, so a scroll only adds the items
            // that just came into view.
            if (!isVisible(rect) || findViewByPosition(position) != null) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            Rect insets = new Rect();
            calculateItemDecorationsForChild(child, insets);
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, rect.width() - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, rect.height() - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            // layoutDecorated places the view plus its decoration insets within the cell.
            // Measuring the view to the cell minus its insets makes the two fill the cell exactly.
            layoutDecorated(child, rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = scrollBy(dx, recycler);
        // Attached views move by the consumed distance rather than by dx, so they stay in step
        // with offset. Returning less than dx at an end tells RecyclerView the list has reached
        // its edge.
        offsetChildrenHorizontal(-consumed);
        fill(recycler);
        dispatchPageChange();
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = scrollBy(dy, recycler);
        offsetChildrenVertical(-consumed);
        fill(recycler);
        dispatchPageChange();
        return consumed;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Example: offset 700, maxOffset 800 and delta 300 give a target of 800, so 100 is
        // consumed.
        int target = Math.max(0, Math.min(maxOffset(), offset + delta));
        int consumed = target - offset;
        offset = target;
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Jumps to the start of the position's page. requestLayout makes onLayoutChildren rebuild
        // the views at the new offset.
        offset = Math.min(getPageOfPosition(position) * getPageSize(), maxOffset());
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int distance = getPageOfPosition(targetPosition) * getPageSize() - offset;
        // Only the sign matters to the smooth scroller: -1, 0 or 1 toward the start of the target
        // page.
        int direction = Integer.signum(distance);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    /** Reports the page count when it changes and the page nearest to the scroll position. */
    private void dispatchPageChange() {
        int pages = getPageCount();
        if (pages != pageCount) {
            pageCount = pages;
            if (listener != null) {
                listener.onPageSizeChanged(pages);
            }
        }
        int size = getPageSize();
        // The page whose half has been reached counts. With size 400, offset 150 gives 350 / 400 =
        // 0 and offset 250 gives 450 / 400 = 1.
        int page = size > 0 ? (offset + size / 2) / size : 0;
        if (page != currentPage) {
            currentPage = page;
            if (listener != null) {
                listener.onPageSelect(page);
            }
        }
    }

    public interface OnPageChangeListener {
        /**
         * Receives the number of pages, not a size in pixels.
         */
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
