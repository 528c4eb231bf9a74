/*
 * Extends RadioGroup so that radio buttons nested one level inside a LinearLayout child share the
 * group's single selection. When such a layout is added, each of its RadioButton children gets a
 * touch listener. A completed tap checks that button, unchecks every other button among the direct
 * children and inside LinearLayout children, and reports the button's id to the listener captured
 * in setOnCheckedChangeListener.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MultiRadioGroup extends RadioGroup {
    /**
     * Kept so that onButtonTouched can call the same listener for nested buttons.
     */
    private OnCheckedChangeListener checkedListener;

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        this.checkedListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Radio buttons nested in a LinearLayout are handled manually, as RadioGroup only tracks direct children
        if (child instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) child;
            int childCount = linearLayout.getChildCount();
            // Only buttons already inside the layout when it is added, and only its direct
            // children, get the touch listener; deeper nesting is not scanned.
            for (int i = 0; i < childCount; i++) {
                View childView = linearLayout.getChildAt(i);
                if (childView instanceof RadioButton) {
                    final RadioButton radioButton = (RadioButton) childView;
                    radioButton.setOnTouchListener((v, event) -> onButtonTouched(radioButton, v, event));
                }
            }
        }
        super.addView(child, index, params);
    }

    /**
     * This runs for every touch event, but only acts on an up event that ends inside the button.
     * Returning false leaves the event to the button, so its own click handling still runs.
     */
    private boolean onButtonTouched(RadioButton button, View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP
                || event.getX() < 0 || event.getX() >= view.getWidth()
                || event.getY() < 0 || event.getY() >= view.getHeight()) {
            return false;
        }
        // The button is checked before the others are cleared and before the listener runs, so the
        // listener sees the new selection.
        button.setChecked(true);
        uncheckOthers(button);
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(this, button.getId());
        }
        return false;
    }

    private void uncheckOthers(RadioButton thisButton) {
        // Walks the direct RadioButton children and the RadioButtons one level inside LinearLayout
        // children, leaving only thisButton checked.
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView instanceof RadioButton) {
                if (childView != thisButton) {
                    RadioButton eachButton = (RadioButton) childView;
                    eachButton.setChecked(false);
                }
            } else if (childView instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) childView;
                int childCount_ = linearLayout.getChildCount();
                for (int j = 0; j < childCount_; j++) {
                    View childView_ = linearLayout.getChildAt(j);
                    if (childView_ instanceof RadioButton) {
                        RadioButton eachButton_ = (RadioButton) childView_;
                        if (eachButton_ != thisButton) {
                            eachButton_.setChecked(false);
                        }
                    }
                }
            }
        }
    }
}
