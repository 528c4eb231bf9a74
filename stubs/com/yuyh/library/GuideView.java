// Stand-in for GuideView (com.yuyh.library): a dimmed overlay over the whole activity with a clear
// hole over the target view and a tip view placed at the given offsets (x from the left; y from
// the top, or when negative, -y from the bottom). A touch on the target calls onTargetClick (and
// dismisses when auto-dismiss is on); with dismiss-on-touch any touch dismisses; dismissing calls
// onDismiss.
package com.yuyh.library;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yuyh.library.listener.GuideListener;

public class GuideView extends FrameLayout {

    private final Activity mActivity;
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mTargetView;
    private int mTargetRadius;
    private boolean mDismissOnTouch;
    private boolean mAutoDismiss;
    private GuideListener mListener;

    private GuideView(Activity activity) {
        super(activity);
        mActivity = activity;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setListener(GuideListener listener) {
        mListener = listener;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        if (getParent() == null) {
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mListener != null) {
                mListener.onShow();
            }
        }
    }

    private void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            if (mListener != null) {
                mListener.onDismiss();
            }
        }
    }

    /** The target's bounds in this overlay's coordinates. */
    private RectF targetRect() {
        if (mTargetView == null) {
            return new RectF();
        }
        int[] target = new int[2];
        int[] self = new int[2];
        mTargetView.getLocationOnScreen(target);
        getLocationOnScreen(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        return new RectF(left, top, left + mTargetView.getWidth(), top + mTargetView.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(0xB3, 0, 0, 0));
        if (mTargetView != null) {
            canvas.drawRoundRect(targetRect(), mTargetRadius, mTargetRadius, mClearPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (mTargetView != null && targetRect().contains(event.getX(), event.getY())) {
            if (mListener != null) {
                mListener.onTargetClick(mTargetView);
            }
            if (mAutoDismiss) {
                hide();
                return true;
            }
        }
        if (mDismissOnTouch) {
            hide();
        }
        return true;
    }

    public static class Builder {
        private final GuideView mGuideView;

        public Builder(Activity activity) {
            mGuideView = new GuideView(activity);
        }

        /** The view to highlight, and the corner radius (px) of the highlight. */
        public Builder setTargetView(View target, int radius) {
            mGuideView.mTargetView = target;
            mGuideView.mTargetRadius = radius;
            return this;
        }

        public Builder setTipView(View tipView, int offsetX, int offsetY) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.START | (offsetY < 0 ? Gravity.BOTTOM : Gravity.TOP));
            lp.leftMargin = offsetX;
            if (offsetY < 0) {
                lp.bottomMargin = -offsetY;
            } else {
                lp.topMargin = offsetY;
            }
            mGuideView.addView(tipView, lp);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            mGuideView.mDismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            mGuideView.mAutoDismiss = autoDismiss;
            return this;
        }

        public GuideView build() {
            return mGuideView;
        }
    }
}
