/*
 * Watches a broadcast with a receiver that the constructor builds, register() attaches to the
 * application context and unregister() removes. On each broadcast the receiver reads the Wi-Fi,
 * mobile and active network states from ConnectivityManager and reports them to two optional
 * listeners. ConnectionListener hears when an active network is lost and when it returns, and
 * wasDisconnected tells it whether a loss came first. NetworkStateListener hears mobile-only,
 * Wi-Fi-only or neither. Listeners are read on every broadcast, so they can be set before or after
 * register().
 */
package app.wallpaper.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import app.camera.core.StringDecoder;

public class NetworkMonitor {
    public static final String TAG = "\u0930\u0935";
    public Context context;
    public IntentFilter filter;
    public BroadcastReceiver receiver;
    public NetworkStateListener listener;
    public ConnectionListener connectionListener;

    /**
     * Set true when a loss is reported and cleared after the next onConnected, so only the first
     * connection after a loss gets true; example: no active network, then onConnected(true), then
     * onConnected(false) on later broadcasts.
     */
    public boolean wasDisconnected;

    public NetworkMonitor(Context context) {
        filter = new IntentFilter();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivityManager;
                connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode("AgVXOwgCHlAjBBUT"));

                final NetworkInfo wifiNetworkInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                final NetworkInfo mobileNetworkInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // Defaulting to UNKNOWN makes a missing NetworkInfo count as not connected in the
                // checks below.
                NetworkInfo.State wifiNetworkState = NetworkInfo.State.UNKNOWN;
                NetworkInfo.State mobileNetworkState = NetworkInfo.State.UNKNOWN;
                NetworkInfo networkInfo = null;
                // This NetworkInfo, taken from the intent extras, is only used to confirm that a
                // Wi-Fi-only result concerns a Wi-Fi network.
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    networkInfo = (NetworkInfo) extras
                            .get(StringDecoder.decode("Dw9NIgITAXA7Cw4="));
                }

                if (wifiNetworkInfo != null) {
                    wifiNetworkState = wifiNetworkInfo.getState();
                }
                if (mobileNetworkInfo != null) {
                    mobileNetworkState = mobileNetworkInfo.getState();
                }

                // A network that is still connecting counts as connected; an active network that
                // is neither connected nor connecting fires neither callback.
                if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
                    if (connectionListener != null) {
                        connectionListener.onConnected(wasDisconnected);
                        wasDisconnected = false;
                    }

                } else if (activeNetInfo == null) {
                    // The flag only changes when a ConnectionListener is set, so losses with no
                    // listener are not remembered.
                    if (connectionListener != null) {
                        wasDisconnected = true;
                        connectionListener.onDisconnected();
                    }
                }

                // When Wi-Fi and mobile are both connected, no branch matches and no callback
                // fires; Wi-Fi-only also needs the extra NetworkInfo to be of type Wi-Fi.
                if (NetworkInfo.State.CONNECTED != wifiNetworkState
                        && NetworkInfo.State.CONNECTED == mobileNetworkState) {
                    Log.d(TAG, StringDecoder.decode("DgRuPAsIPlZhKklD"));
                    if (listener != null) {
                        listener.onMobileConnected();
                    }
                } else if (NetworkInfo.State.CONNECTED == wifiNetworkState
                        && NetworkInfo.State.CONNECTED != mobileNetworkState
                        && networkInfo != null
                        && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                    if (listener != null) {
                        listener.onWifiConnected();
                    }
                } else if (NetworkInfo.State.CONNECTED != wifiNetworkState
                        && NetworkInfo.State.CONNECTED != mobileNetworkState) {
                    if (listener != null) {
                        listener.onNoNetwork();
                    }
                }
            }
        };
        // Only the application context is stored, and register and unregister both use it.
        this.context = context.getApplicationContext();
        filter.addAction(StringDecoder.decode("AARdJwIIDhc7CBVEWjoDD0R6GiMvL3oBJDcjbQwyIiJ4Gyok"));
    }

    public void register() {
        // Any failure is ignored; for example, unregistering a receiver that was never registered
        // throws IllegalArgumentException, which is swallowed here.
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
    }

    public void unregister() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    public interface NetworkStateListener {
        void onMobileConnected();

        void onWifiConnected();

        void onNoNetwork();
    }

    /**
     * 网络是否断开后重连的回调
     */
    public interface ConnectionListener {
        /**
         * 断开的回调
         */
        void onDisconnected();

        /**
         * 重连的回调
         *
         * @param wasDisconnected 已经断开的状态
         */
        void onConnected(boolean wasDisconnected);
    }
}
