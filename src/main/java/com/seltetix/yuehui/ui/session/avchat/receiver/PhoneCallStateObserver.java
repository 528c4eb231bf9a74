/*
 * One broadcast receiver is shared by any number of observers. It is registered on AVChatKit's
 * context when the first observer is added and unregistered when the last one is removed. Each
 * off-hook broadcast is passed to every observer in a copy of the list, and other phone states
 * such as ringing or idle are ignored.
 */
package com.seltetix.yuehui.ui.session.avchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.seltetix.yuehui.ui.session.avchat.AVChatKit;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地电话状态：视频通话中接通或拨出本地电话（摘机）时，通知观察者挂断视频通话。It listens to the
 * system's phone state broadcast while an observer is registered.
 */
public class PhoneCallStateObserver {

    private static PhoneCallStateObserver instance;

    private final List<Observer<Integer>> autoHangUpObservers = new ArrayList<>();

    private final BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                // Iterating over a copy lets an observer unregister itself inside onEvent without
                // causing a ConcurrentModificationException.
                for (Observer<Integer> observer : new ArrayList<>(autoHangUpObservers)) {
                    observer.onEvent(TelephonyManager.CALL_STATE_OFFHOOK);
                }
            }
        }
    };

    public static synchronized PhoneCallStateObserver getInstance() {
        if (instance == null) {
            instance = new PhoneCallStateObserver();
        }
        return instance;
    }

    public void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        if (register) {
            // A duplicate registration returns early. An observer is therefore notified once per
            // broadcast, and a single unregister call removes it.
            if (autoHangUpObservers.contains(observer)) {
                return;
            }
            autoHangUpObservers.add(observer);
            if (autoHangUpObservers.size() == 1) {
                AVChatKit.getContext().registerReceiver(phoneStateReceiver,
                        new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            }
        } else if (autoHangUpObservers.remove(observer) && autoHangUpObservers.isEmpty()) {
            AVChatKit.getContext().unregisterReceiver(phoneStateReceiver);
        }
    }
}
