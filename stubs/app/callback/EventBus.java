// Stand-in for the push SDK's core (closed SDK, not served): init keeps the app's settings, post hands
// each event to the listeners the app registers. The push server is not rebuilt: nothing goes out.
package app.callback;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class EventBus {

    /** What the SDK calls back with each event it posts. */
    public interface Listener {
        void onEvent(int code, Bundle data);
    }

    private static final EventBus INSTANCE = new EventBus();
    private static final List<Listener> listeners = new ArrayList<>();

    public String appId;
    public String appKey;
    public String channel;
    public String serverUrl;

    public static void init(String appId, String appKey, String channel, String serverUrl) {
        INSTANCE.appId = appId;
        INSTANCE.appKey = appKey;
        INSTANCE.channel = channel;
        INSTANCE.serverUrl = serverUrl;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static void register(Listener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
    }

    public void post(int code, Bundle data) {
        List<Listener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) listener.onEvent(code, data);
    }
}
