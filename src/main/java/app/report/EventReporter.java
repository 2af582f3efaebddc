/*
 * Builds event bundles and forwards them to one static EventSink. The logging helpers put the
 * name, plus an optional source and flag, into a Bundle. They pick one of two fixed event ids, and
 * a non-empty target selects the sink overload that takes it. Every send reads the shared sink
 * field and silently drops the event while it is null, so setSink must run before anything is
 * recorded. A separate static callback map is fanned out to only through dispatchToCallbacks, not
 * by the logging path.
 */
package app.report;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    /**
     * Shared by every send method. It stays null until setSink is called, and while it is null all
     * events are discarded.
     */
    public static EventSink sink;

    /**
     * Keyed listeners that dispatchToCallbacks iterates. HashMap iteration order is unspecified,
     * so callbacks run in no guaranteed order.
     */
    public static HashMap<String, Callback> callbacks = new HashMap<>();

    public interface Callback {
        void onEvent(Bundle bundle);
    }

    public interface EventSink {
        void send(String target, int eventId, Bundle bundle);

        void send(int eventId, Bundle bundle);
    }

    /**
     * Null is rejected with IllegalArgumentException, so this method can replace the sink but can
     * never clear it.
     */
    public static void setSink(EventSink eventSink) {
        if (eventSink != null) {
            sink = eventSink;
            return;
        }
        throw new IllegalArgumentException("ProxyAlexReporter can not be empty");
    }

    /**
     * Takes the path with the second event id and no source.
     */
    public static void logEventSimple(String target, String name) {
        logEventB(target, name, null);
    }

    /**
     * Takes the path with the first event id and neither source nor flag.
     */
    public static void logEvent(String target, String name) {
        logEventWithSourceNoFlag(target, name, null);
    }

    public static void logEventWithSourceNoFlag(String target, String name, String source) {
        logEventWithFlag(target, name, source, null);
    }

    /**
     * A null or empty name drops the event entirely, and optional keys are added only when
     * non-empty. Example: target "", name "x", flag "y" gives {name_s=x, flag_s=y}, which is sent
     * through sendDirectEventA.
     */
    public static void logEventWithFlag(String target, String name, String source, String flag) {
        if (!TextUtils.isEmpty(name)) {
            Bundle bundle = new Bundle();
            bundle.putString("name_s", name);
            if (!TextUtils.isEmpty(source)) {
                bundle.putString("from_source_s", source);
            }
            if (!TextUtils.isEmpty(flag)) {
                bundle.putString("flag_s", flag);
            }
            if (TextUtils.isEmpty(target)) {
                sendDirectEventA(bundle);
            } else {
                sendNamedEventA(target, bundle);
            }
        }
    }

    public static void sendNamedEventA(String target, Bundle bundle) {
        // Copies the field to a local so the null check and the call use the same reference even
        // if setSink runs in between.
        EventSink eventSink = sink;
        if (eventSink != null) {
            eventSink.send(target, 67240565, bundle);
        }
    }

    public static void sendDirectEventA(Bundle bundle) {
        EventSink eventSink = sink;
        if (eventSink != null) {
            eventSink.send(67240565, bundle);
        }
    }

    /**
     * Same shape as logEventWithFlag, but without a flag and sent with the second event id.
     */
    public static void logEventB(String target, String name, String source) {
        if (!TextUtils.isEmpty(name)) {
            Bundle bundle = new Bundle();
            bundle.putString("name_s", name);
            if (!TextUtils.isEmpty(source)) {
                bundle.putString("from_source_s", source);
            }
            if (TextUtils.isEmpty(target)) {
                sendEvent(bundle);
            } else {
                sendNamedEventB(target, bundle);
            }
        }
    }

    public static void sendEvent(Bundle bundle) {
        EventSink eventSink = sink;
        if (eventSink != null) {
            eventSink.send(67262581, bundle);
        }
    }

    public static void sendNamedEventB(String target, Bundle bundle) {
        EventSink eventSink = sink;
        if (eventSink != null) {
            eventSink.send(target, 67262581, bundle);
        }
    }

    public static EventSink getSink() {
        return sink;
    }

    /**
     * Each non-null callback receives the same Bundle instance. An exception from any callback, or
     * from the map changing during iteration, ends the loop quietly and skips the remaining
     * callbacks.
     */
    public static void dispatchToCallbacks(Bundle bundle) {
        try {
            if (!callbacks.isEmpty()) {
                for (Map.Entry<String, Callback> entry : callbacks.entrySet()) {
                    Callback callback = entry.getValue();
                    if (callback != null) {
                        callback.onEvent(bundle);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
