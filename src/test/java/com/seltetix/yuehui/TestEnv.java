package com.seltetix.yuehui;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.server.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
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
        SessionSigner.getInstance().release();
        ImCloud.reset();
        App.appComponent = null;
    }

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
}
