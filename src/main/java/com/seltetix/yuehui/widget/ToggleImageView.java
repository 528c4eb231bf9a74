/*
 * Image view that switches between checked and unchecked drawables read from layout attributes.
 * setChecked only stores the flag; toggle applies the drawable that matches the stored flag and
 * notifies the listener. Despite its name, toggle never flips the state itself, so
 * setCheckedAndToggle is the usual way to change both.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.seltetix.yuehui.R;

public class ToggleImageView extends AppCompatImageView implements Checkable {

    private int checkedResId;
    private int uncheckedResId;
    private boolean checked = false;
    private ToggleListener listener;

    public ToggleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToggleImageView);
            // Attribute 0 is the checked image and attribute 1 the unchecked one; 0 means not
            // given. The unchecked image is shown at construction.
            checkedResId = array.getResourceId(0, 0);
            uncheckedResId = array.getResourceId(1, 0);
            if (uncheckedResId != 0) {
                setImageResource(uncheckedResId);
            }
            array.recycle();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // The image changes only when both resources were given; otherwise the current image
        // stays.
        if (checkedResId != 0 && uncheckedResId != 0) {
            int resId = !checked ? uncheckedResId : checkedResId;
            setImageResource(resId);
        }
        // With no listener set the call throws a NullPointerException, which is caught and
        // printed, so toggle still returns normally.
        try {
            listener.toggle(isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCheckedAndToggle(boolean checked) {
        setChecked(checked);
        toggle();
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    public interface ToggleListener {
        void toggle(boolean isChecked);
    }
}
