package app.stats.sdk.ad.core;

import app.stats.sdk.ad.core.log.AdConfig;
import app.stats.sdk.ad.core.log.util.Log;
import app.stats.sdk.ad.core.model.ad.event.AdEvent;

public class StatsDispatcher {
    /**
     * Volatile so reads see the latest flag; dispatch also synchronizes, which serializes all
     * event reporting.
     */
    public static volatile boolean initialized = false;

    /**
     * Forwards an ad event for reporting; only works after initialization.
     *
     * @param event the ad event
     */
    public synchronized static void dispatch(AdEvent event) {
        // Events sent before initialization are dropped after a warning, not queued.
        if (initialized) {
            try {
                AdConfig.onEvent(event);
            } catch (Throwable e) {
                Log.error("UROIStatsSdk", "onAdEvent", "exception", e);
            }
        } else {
            Log.warn("UROIStatsSdk", "onAdEvent", "need init first");
        }
    }
}
