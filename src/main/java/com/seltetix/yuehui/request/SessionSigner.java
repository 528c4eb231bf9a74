/*
 * Produces a session signature from the stored user id, token and a caller's timestamp. A lazily
 * created singleton caches id and token in a static map and listens for preference changes to keep
 * them current. Signing and updates lock on the class, so a signature never sees a half-updated
 * map. release detaches the listener, so the next getInstance rereads preferences.
 */
package com.seltetix.yuehui.request;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.seltetix.library.util.SignUtils;
import com.seltetix.yuehui.model.preferences.UserPreferences;

import java.util.HashMap;
import java.util.Map;

public class SessionSigner implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static SessionSigner instance;
    /**
     * Shared across instances and changed on every sign, so it is only touched under the class
     * lock.
     */
    private static Map<String, String> params;

    private SessionSigner() {
        params = new HashMap<>(3);
        params.put("userId", UserPreferences.getUserId());
        params.put("userToken", UserPreferences.getUserToken());
        UserPreferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        synchronized (SessionSigner.class) {
            // Changes to other preference keys are ignored.
            if (key.equals("userId")) {
                params.put("userId", UserPreferences.getUserId());
            }
            if (key.equals("userToken")) {
                params.put("userToken", UserPreferences.getUserToken());
            }
        }
    }

    public static SessionSigner getInstance() {
        if (instance == null) {
            synchronized (SessionSigner.class) {
                if (instance == null) {
                    instance = new SessionSigner();
                }
            }
        }
        return instance;
    }

    @NonNull
    public static String sign(String timestamp) {
        return getInstance().buildSign(timestamp);
    }

    private String buildSign(String timestamp) {
        synchronized (SessionSigner.class) {
            params.put("timestamp", timestamp);
            // The result has the form sign + "-" + userId, with userId read fresh from preferences
            // rather than from the cached map.
            return SignUtils.sign(params) + "-" + UserPreferences.getUserId();
        }
    }

    public void release() {
        if (instance != null) {
            UserPreferences.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            // Clearing instance means the next getInstance builds a new signer and registers its
            // listener again.
            instance = null;
        }
    }
}
