/*
 * Closes a visible child when the layout gets a touch outside the child's bounds: the soft
 * keyboard is hidden, the child is set to GONE and the event is consumed.
 */
package com.seltetix.yuehui.ui.mood.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltetix.yuehui.common.util.DisplayUtils;

import me.yokeyword.fragmentation.SupportHelper;

public class TouchBehavior extends CoordinatorLayout.Behavior{
    public TouchBehavior() {
        super();
    }

    public TouchBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // A touch inside the child, or any touch while it is not visible, returns false and is not
        // consumed here.
        if(child.getVisibility()==View.VISIBLE&&!DisplayUtils.getViewRect(child).contains(ev.getX(), ev.getY())){
            SupportHelper.hideSoftInput(child);
            child.setVisibility(View.GONE);
            return true;
        }else{
            return false;
        }
    }
}
