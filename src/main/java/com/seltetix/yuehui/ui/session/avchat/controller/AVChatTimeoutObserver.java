/*
 * Keeps at most one pending timer per observer, keyed by the observer instance in a map, so
 * unregistering with that same instance finds the timer and cancels it. A timer that fires removes
 * its own entry before it notifies the observer, so the observer can register again from inside
 * onEvent.
 */
package com.seltetix.yuehui.ui.session.avchat.controller;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 呼叫/接听超时：注册后计时，无人接听时通知观察者；注销即取消计时。
 */
public class AVChatTimeoutObserver {

    // 主叫等待应答的时长
    private static final int OUTGOING_TIMEOUT_SECONDS = 45;
    // 被叫响铃的时长，略长于主叫，先由主叫取消
    private static final int INCOMING_TIMEOUT_SECONDS = 55;

    private static AVChatTimeoutObserver instance;

    /**
     * Timers are posted to the main looper, so onEvent runs on the UI thread whichever thread
     * registered.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Observer<Integer>, Runnable> timers = new HashMap<>();

    public static synchronized AVChatTimeoutObserver getInstance() {
        if (instance == null) {
            instance = new AVChatTimeoutObserver();
        }
        return instance;
    }

    /**
     * Registering starts the observer's timer (a second registration keeps the running one); when
     * it runs out the observer gets the timeout in seconds. Unregistering cancels it.
     */
    public synchronized void observeTimeoutNotification(final Observer<Integer> observer, boolean register, boolean isIncoming) {
        if (!register) {
            Runnable timer = timers.remove(observer);
            if (timer != null) {
                handler.removeCallbacks(timer);
            }
            return;
        }
        if (timers.containsKey(observer)) {
            return;
        }
        final int seconds = isIncoming ? INCOMING_TIMEOUT_SECONDS : OUTGOING_TIMEOUT_SECONDS;
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                // This takes the same monitor as observeTimeoutNotification, so the removal cannot
                // interleave with a register or an unregister.
                synchronized (AVChatTimeoutObserver.this) {
                    timers.remove(observer);
                }
                observer.onEvent(seconds);
            }
        };
        timers.put(observer, timer);
        // Multiplying by 1000L gives the delay in long milliseconds; an outgoing call waits 45000.
        handler.postDelayed(timer, seconds * 1000L);
    }
}
