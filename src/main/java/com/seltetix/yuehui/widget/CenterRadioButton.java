/*
 * A radio button that, after the normal measure pass, resets its top padding so that a top
 * compound drawable sits vertically centred. Drawing is left to the base class.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class CenterRadioButton extends android.support.v7.widget.AppCompatRadioButton {
    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterRadioButton(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Index 1 of getCompoundDrawables is the top drawable. Top padding becomes half the gap
        // between the measured height and the drawable's bounds height, so 100 and 40 give 30. A
        // drawable taller than the view gives a negative padding.
        Drawable drawable = getCompoundDrawables()[1];
        if (drawable != null) {
            int measuredHeight = getMeasuredHeight();
            Rect rect = drawable.getBounds();
            int dy = measuredHeight - rect.height();
            int top = dy / 2;
            setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
