package analytics.event.model;

import android.annotation.SuppressLint;
import android.os.Bundle;

import analytics.event.Tracker;
import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public abstract class BaseEvent extends Tracker {
    public BaseEvent(String name, int type, boolean persistent, boolean immediate) {
        super(name, type, persistent, immediate);
    }

    public final void sendIntsWithBundle(String eventName, int param1, int param2, Bundle bundle) {
        sendStringsWithBundle(eventName, String.valueOf(param1), String.valueOf(param2), bundle);
    }

    public final void sendStringsWithBundle(String eventName, String elementId, String dialogId, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(StringDecoder.decode(""), eventName);
        bundle.putString(StringDecoder.decode(""), elementId);
        bundle.putString(StringDecoder.decode(""), dialogId);
        send(67248245, bundle, 0, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public final void sendFlagsWithBundle(String eventName, boolean firstFlag, boolean secondFlag, Bundle bundle) {
        sendIntsWithBundle(eventName, firstFlag ? 1 : 0, secondFlag ? 1 : 0, bundle != null ? bundle : new Bundle());
    }

    public void sendFlags(String eventName, boolean firstFlag, boolean secondFlag) {
        sendFlagsWithBundle(eventName, firstFlag, secondFlag, null);
    }

    public void sendInts(String name, int value1, int value2) {
        sendStrings(name, String.valueOf(value1), String.valueOf(value2));
    }

    public void sendStrings(String eventName, String elementId, String dialogId) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), eventName);
        bundle.putString(StringDecoder.decode(""), elementId);
        bundle.putString(StringDecoder.decode(""), dialogId);
        send(67248245, bundle, 0, StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
