package app.settings;

import android.os.Bundle;
import app.bundle3.EventBundleHelper;
import app.metrics2.Metrics;
import app.metrics2.ThreadPools;
import app.camera.core.StringDecoder;

public class EventPoster {

    public static void post(final String eventName, final int eventId, final int kind, final String tag, final String secondaryTag, final Bundle bundle, long packageId, final boolean durationSet, final boolean secondaryFlag, final int durationMillis) {
        // events are dropped while the executor queue is nearly full
        if (ThreadPools.executor.getQueue().size() < 1023) {


            ThreadPools.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (!EventBundleHelper.validateBundle(eventId, bundle)) {
                        return;
                    }
                    if (StringDecoder.decode("").equals(eventName) || StringDecoder.decode("").equals(eventName)) {
                        Metrics.getInstance().recordSpecialEvent(eventName, eventId, bundle, kind, durationMillis, packageId, durationSet, secondaryFlag, tag, secondaryTag);
                    } else {
                        Metrics.getInstance().recordEvent(eventName, eventId, bundle, kind, durationMillis, packageId, durationSet, secondaryFlag, tag, secondaryTag);
                    }
                }
            });
        }
    }
}
