package com.seltetix.yuehui.common.rv;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Makes a list laid out by PagerGridLayoutManager stop on whole pages: after a drag it settles on
 * the nearest page, after a fling it moves one page in the fling's direction.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
            int page = manager.getPageOfPosition(manager.getPosition(targetView));
            int distance = page * manager.getPageSize() - manager.getOffset();
            out[manager.canScrollHorizontally() ? 0 : 1] = distance;
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int size = manager.getPageSize();
        if (size <= 0) {
            return null;
        }
        int page = (manager.getOffset() + size / 2) / size;
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            if (manager.getPageOfPosition(manager.getPosition(child)) == page) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int size = manager.getPageSize();
        if (size <= 0 || manager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        // A forward fling goes to the page after the one in view, a backward fling to the page
        // before it (or the start of a page already partly left).
        int offset = manager.getOffset();
        int page;
        if (velocity > 0) {
            page = offset / size + 1;
        } else if (velocity < 0) {
            page = (offset + size - 1) / size - 1;
        } else {
            page = (offset + size / 2) / size;
        }
        page = Math.max(0, Math.min(page, manager.getPageCount() - 1));
        return manager.getFirstPositionOfPage(page);
    }
}
