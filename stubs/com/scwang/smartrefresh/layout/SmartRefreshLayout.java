// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a container around one content view
// (the list). Pulling the content down past its top starts a refresh, pulling it up past its end
// (or scrolling a RecyclerView to its end, with auto load-more) starts a load-more; autoRefresh
// starts a refresh from code. The listeners are called and the state stays until finishRefresh /
// finishLoadMore. A no-more-data state stops further load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private int mState = STATE_NONE;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mContent;
    private ProgressBar mProgress;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;
    private int mDragDirection;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is taken as the content. The library also accepts a header and a footer
        // child around the content, up to three children; here a header placed first would become
        // the content.
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
            if (mContent instanceof RecyclerView) {
                ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
        // One plain ProgressBar stands in for both header and footer: setState shows it at the top
        // while refreshing and at the bottom while loading. The library draws RefreshHeader and
        // RefreshFooter views instead.
        mProgress = new ProgressBar(getContext());
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    // ---- listeners and switches

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // A load-more listener switches load-more on unless it was set by hand.
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    // ---- refresh / load-more state

    /** Starts a refresh from code; the refresh listener is called on the next main-loop turn. */
    @Override
    public boolean autoRefresh() {
        if (mState != STATE_NONE || !mEnableRefresh) {
            return false;
        }
        setState(STATE_REFRESHING);
        mHandler.post(() -> {
            if (mState == STATE_REFRESHING && mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
        return true;
    }

    private void startRefresh() {
        if (mState != STATE_NONE || !mEnableRefresh) {
            return;
        }
        setState(STATE_REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null;
    }

    private void startLoadMore() {
        if (mState != STATE_NONE || !canLoadMore()) {
            return;
        }
        setState(STATE_LOADING);
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout finishRefresh() {
        // With no argument the state ends at once. The library's no-argument finish waits out a
        // short minimum time since the refresh began.
        return finishRefresh(0);
    }

    /** Leaves the refreshing state after the delay (ms). */
    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finishState(STATE_REFRESHING, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    /** Leaves the loading state after the delay (ms). */
    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        finishState(STATE_LOADING, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        return finishLoadMore(0);
    }

    private void finishState(int state, int delayed) {
        Runnable finish = () -> {
            if (mState == state) {
                setState(STATE_NONE);
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
    }

    @Override
    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return mState == STATE_LOADING;
    }

    private void setState(int state) {
        mState = state;
        if (mProgress != null) {
            LayoutParams lp = (LayoutParams) mProgress.getLayoutParams();
            lp.gravity = (state == STATE_LOADING ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL;
            mProgress.setLayoutParams(lp);
            mProgress.setVisibility(state == STATE_NONE ? GONE : VISIBLE);
            mProgress.bringToFront();
        }
    }

    // ---- pull gesture

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragDirection = dragDirection(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    mDragDirection = dragDirection(dy);
                }
                if (mDragDirection != 0 && mContent != null) {
                    float offset = mDragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    mContent.setTranslationY(offset / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content snaps back on release, even when a refresh or load-more starts. The
                // library keeps it pulled open by the header or footer height until the finish
                // call.
                if (mContent != null) {
                    mContent.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) / 2 >= mTriggerDistance) {
                    if (mDragDirection > 0) {
                        startRefresh();
                    } else if (mDragDirection < 0) {
                        startLoadMore();
                    }
                }
                mDragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /** +1 for a pull down at the content's top, -1 for a pull up at its end, else 0. */
    private int dragDirection(float dy) {
        if (mState != STATE_NONE || Math.abs(dy) <= mTouchSlop) {
            return 0;
        }
        if (dy > 0 && mEnableRefresh && (mContent == null || !mContent.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && canLoadMore() && (mContent == null || !mContent.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }
}
