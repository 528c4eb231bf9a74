/*
 * Image view that draws a small badge over the bottom-right corner when its number is greater than
 * one. The badge is a translucent strip holding an icon and the number as centred text. Each
 * setter stores its value, updates the paint where one is involved, and calls invalidate so the
 * badge is redrawn.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DisplayUtils;

public class ImageViewWrapper extends AppCompatImageView {

    /**
     * The badge appears only when this is above 1. setNumber also keeps text in step with it.
     */
    private int number = 0;
    private String text;
    private int maskColor = 0x88000000;
    private float textSize = DisplayUtils.dpToPx(12.0F);
    private int textColor = 0xFFFFFFFF;

    private Paint maskPaint = new Paint();
    /**
     * Default badge icon, decoded once per instance. It can be replaced through setBitmap.
     */
    private Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_pics_count);
    private TextPaint textPaint = new TextPaint();

    public ImageViewWrapper(Context context) {
        this(context, null);
    }

    public ImageViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The badge is drawn after super.onDraw, so it sits on top of the image.
        if (number > 1) {
            //mask
            maskPaint.setColor(maskColor);
            // Mask strip 36dp wide and 16dp tall, aligned to the bottom-right corner.
            canvas.drawRect(canvas.getWidth() - DisplayUtils.dpToPx(36.0F), canvas.getHeight() - DisplayUtils.dpToPx(16.0F), canvas.getWidth(), canvas.getHeight(), maskPaint);
            // Resetting the paint means the bitmap below is drawn with a default paint, not with
            // the mask colour.
            maskPaint.reset();
            // The top edge is height − (16dp + bitmapHeight)/2, which puts the icon's vertical
            // centre 8dp above the bottom, the middle of the strip.
            canvas.drawBitmap(bitmap, canvas.getWidth() - DisplayUtils.dpToPx(28.0F), canvas.getHeight() - (DisplayUtils.dpToPx(16.0F) + bitmap.getHeight()) / 2, maskPaint);

            // Text is centre-aligned, so its middle falls 10dp from the right edge, with the
            // baseline 4dp above the bottom.
            canvas.drawText(text, canvas.getWidth() - DisplayUtils.dpToPx(10.0F), canvas.getHeight() - DisplayUtils.dpToPx(4.0F), textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the drawable when the view leaves the window.
        setImageDrawable(null);
    }

    public void setNumber(int number) {
        this.number = number;
        // Zero or negative numbers give empty text. They are not drawn anyway, since drawing needs
        // number > 1.
        this.text = number > 0 ? String.valueOf(number) : "";
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        invalidate();
    }
}
