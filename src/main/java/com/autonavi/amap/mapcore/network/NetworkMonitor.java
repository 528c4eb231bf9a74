/*
 * Watches connectivity changes and answers whether any network is connected. setListening
 * registers or unregisters a broadcast receiver for the connectivity action, and the receiver
 * passes each broadcast to the listener through a weak reference. Set the listener before
 * listening starts, because the receiver captures it when it is built.
 */
package com.autonavi.amap.mapcore.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

public class NetworkMonitor {
    private boolean registered = false;
    private ConnectionListener listener;
    private ConnectivityReceiver receiver = null;

    public interface ConnectionListener {
        void onNetworkChanged(Context context);
    }

    public NetworkMonitor() {
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Registers only when not already registered, building the receiver lazily. Stopping
     * unregisters and drops it, so the next start builds a new receiver with the listener current
     * at that time. The flag takes the requested value in both branches.
     */
    public void setListening(Context context, boolean listening) {
        if (listening) {
            if (!registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                if (receiver == null) {
                    receiver = new ConnectivityReceiver(listener);
                }
                context.registerReceiver(receiver, filter);
            }
        } else {
            if (registered && receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }
        registered = listening;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo ni = getNetworkInfo(context);
        return ni != null && ni.isConnected();
    }


    /**
     * Prefers the active network if it is connected, else the first connected entry in the full
     * list; if none is connected it returns the active info as is, which may be null or
     * disconnected. A missing service or any exception gives null.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            }
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                return ni;
            }
            NetworkInfo[] nis = cm.getAllNetworkInfo();
            if (nis == null) {
                return null;
            }

            for (int i = 0; i < nis.length; ++i) {
                if (nis[i] != null && nis[i].isConnected()) {
                    return nis[i];
                }
            }
            return ni;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static class ConnectivityReceiver extends BroadcastReceiver {
        /**
         * Weak, so the receiver does not keep the listener alive; once the listener is collected,
         * broadcasts are ignored.
         */
        WeakReference<ConnectionListener> listenerRef = null;

        public ConnectivityReceiver(ConnectionListener listener) {
            listenerRef = new WeakReference<ConnectionListener>(listener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onNetworkChanged(context);
            }
        }
    }
}
