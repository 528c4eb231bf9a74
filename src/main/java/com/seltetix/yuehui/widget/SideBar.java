package com.seltetix.yuehui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltetix.yuehui.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter index beside a list: shows A to Z and "#" from top to bottom. Touching or sliding over a
 * letter reports it with the position of the first list item tagged with it (-1 when none is);
 * lifting the finger reports the end of the touch.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> tags = new ArrayList<>();
    private TouchListener listener;
    private int touched = -1;

    public SideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DisplayUtils.dpToPx(11));
    }

    /**
     * tags holds one tag per list item, in list order.
     */
    public void setLetters(List<String> tags, TouchListener listener) {
        this.tags = tags;
        this.listener = listener;
        invalidate();
    }

    private float letterHeight() {
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = letterHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            // Letters with items are darker; the touched one is highlighted.
            paint.setColor(i == touched ? Color.parseColor("#CC490B")
                    : tags.contains(LETTERS[i]) ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            float baseline = getPaddingTop() + height * i + (height - metrics.bottom - metrics.top) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float height = letterHeight();
                int index = height > 0 ? (int) ((event.getY() - getPaddingTop()) / height) : -1;
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != touched) {
                    touched = index;
                    if (listener != null) {
                        listener.onTouch(LETTERS[index], tags.indexOf(LETTERS[index]));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                if (listener != null) {
                    listener.onTouchEnd();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
