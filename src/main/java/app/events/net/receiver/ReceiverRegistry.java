package app.events.net.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.netinfo.NetworkUtils;

/** The app's network receiver: tells each callback whether the device is connected when that changes. */
public final class ReceiverRegistry {

    public interface Callback {
        void onNetChanged(boolean connected);
    }

    private static final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private static BroadcastReceiver receiver;

    private ReceiverRegistry() {
    }

    public static synchronized void init(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean connected = NetworkUtils.isConnected(context);
                for (Callback callback : callbacks) {
                    callback.onNetChanged(connected);
                }
            }
        };
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void addCallback(Callback callback) {
        callbacks.add(callback);
    }
}
