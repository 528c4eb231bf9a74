/*
 * Splash screen that shows a background suited to long or normal screens and counts down three
 * seconds on a skip button. When the countdown completes or the button is tapped, it asks the host
 * WelcomeActivity to request permissions. A tap first disposes the countdown so that its
 * completion doesn't make the request as well.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;
import com.seltetix.yuehui.ui.system.activity.WelcomeActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class LauncherFragment extends BaseSimpleFragment {
    @BindView(R.id.iv_launcher)
    ImageView bg;
    @BindView(R.id.tv_launcher_done)
    TextView button;
    private Disposable countdownDisposable;

    public static LauncherFragment newInstance() {
        Bundle args = new Bundle();
        LauncherFragment fragment = new LauncherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void initEventAndData() {
        ImageLoader
                .with(mContext)
                .load(App.isLongScreen() ? R.mipmap.bg_launcher_full : R.mipmap.bg_launcher)
                .into(bg);
        // Emits 0, 1 and 2 a second apart on the main thread. It then completes, and completion
        // calls skipToWelcome.
        countdownDisposable = Flowable
                .interval(1, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(3)
                .subscribe(this::updateCountdown,
                        Throwable::printStackTrace,
                        this::skipToWelcome);
        RxView.clicks(button).subscribe(this::onSkipClick);
    }

    private void updateCountdown(Long count) {
        // The label shows 3 minus the tick, so ticks 0, 1 and 2 read 3, 2 and 1.
        button.setText(String.format("%ds跳过", 3 - count));
    }

    /**
     * The host must be a WelcomeActivity, or the cast throws ClassCastException.
     */
    private void skipToWelcome() {
        ((WelcomeActivity) mActivity).requestPermissions();
    }

    private void onSkipClick(Object o) {
        // Disposed first so that the countdown's completion doesn't also call requestPermissions.
        countdownDisposable.dispose();
        ((WelcomeActivity) mActivity).requestPermissions();
    }

    @Override
    public void onDestroy() {
        // Stops a countdown that is still running, so it can't reach the activity after this
        // fragment is destroyed.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_launcher;
    }
}
