/*
 * Accepts every nested scroll started inside the CoordinatorLayout and logs each pre-scroll's dx,
 * dy and consumed array before handing it to the base class. Flings go straight to the base class
 * unchanged.
 */
package com.seltetix.yuehui.ui.mood.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import io.reactivex.Flowable;

import java.util.Arrays;

public class ScrollBehavior extends CoordinatorLayout.Behavior<View> {
    public ScrollBehavior() {
        super();
    }

    public ScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // True for any axis and type, so the pre-scroll and fling callbacks below are called for
        // every nested scroll.
        return true;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Wrapping consumed in an outer array makes fromArray emit it as one item, so
        // logScrollValues prints the whole array.
        Flowable.fromArray(new int[][]{consumed})
                .subscribe(values->logScrollValues(values));
        Log.d("onNestedPreScroll", dx+"\t"+dy);
        // No code here writes to consumed, so how much of dx and dy is taken is left to the base
        // class.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    private static void logScrollValues(int[] values) {
        Log.d("onNestedPreScroll", Arrays.toString(values));
    }
}
