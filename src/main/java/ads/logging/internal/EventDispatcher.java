package ads.logging.internal;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class EventDispatcher {

    /**
     * Receives every dispatched event code with its bundle, which may be null after clearing.
     */
    public interface Listener2 {
        void onEvent(int event, Bundle extra);
    }

    /**
     * Only one listener at a time; setting replaces the previous one and null disables dispatch.
     */
    public static Listener2 listener;

    static {
        // Decoded eagerly; the result is not used.
        StringDecoder.decode("KR9VPkMsD108DBUDVjs+FQtNPB4VA1om");
    }

    /** Dispatches the event to the listener, if one is set */
    public static void dispatch(int event, Bundle extra) {
        Listener2 current = listener;
        if (null != current) {
            // Runs on the caller's thread; from AsyncRunner that is an executor thread.
            current.onEvent(event, extra);
        }
    }

    /** Set the listener of this Dispatcher */
    public static void setListener(Listener2 listener) {
        EventDispatcher.listener = listener;
    }
}
