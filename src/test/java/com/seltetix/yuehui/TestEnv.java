package com.seltetix.yuehui;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.server.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every job test shares: a fresh server stand-in on 127.0.0.1 that the app is pointed at
 * (yuehui.api.base), and a way to let the app's background calls come back to the main looper.
 */
public final class TestEnv {
    private static StandInServer server;

    private TestEnv() {
    }

    /**
     * Call first in each test. The server is started once (the app's API interfaces keep the base
     * URL it gives from the first time they load), so each test uses its own accounts.
     */
    public static StandInServer start() {
        if (server == null) {
            server = new StandInServer();
            try {
                server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("yuehui.api.base", server.apiBaseUrl());
            System.setProperty("yuehui.static.base", server.staticBaseUrl());
        }
        App.appComponent = null;
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(LIVE);
        // The device id the app sends with each call (Robolectric's device has none)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
        return server;
    }

    /**
     * Call last in each test: the signer and the IM hub (with the observers this test's app
     * registered) are emptied, so the next test's application starts on a clean hub.
     */
    public static void finish() {
        // Screens a test left open are destroyed as the system would: their presenters then drop
        // their RxBus subscriptions, which would otherwise act on the next tests' events.
        for (int i = LIVE.activities.size() - 1; i >= 0; i--) {
            try {
                new Instrumentation().callActivityOnDestroy(LIVE.activities.get(i));
            } catch (RuntimeException e) {
                // a screen that cannot be destroyed out of order is left as it is
            }
        }
        LIVE.activities.clear();
        SessionSigner.getInstance().release();
        ImCloud.reset();
        App.appComponent = null;
    }

    /** The activities created and not yet destroyed in this test. */
    private static final class LiveActivities implements Application.ActivityLifecycleCallbacks {
        final List<Activity> activities = new ArrayList<>();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    private static final LiveActivities LIVE = new LiveActivities();

    /** Runs the main looper until the condition holds, failing after 10 seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets background calls finish and their results reach the main looper. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast: ToastUtils shows its text in a view of its own (dialog_toast). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_msg);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Advances the main looper's clock (count-downs, delayed posts). */
    public static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** A finger's tap on the middle of a laid-out view (it reaches whatever child takes the touch there). */
    public static void touch(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The row at that position once the list has it, laid out. */
    public static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        if (list.findViewHolderForAdapterPosition(position) == null || list.isLayoutRequested()) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
