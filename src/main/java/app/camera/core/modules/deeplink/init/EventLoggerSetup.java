package app.camera.core.modules.deeplink.init;

import android.content.Context;

import app.camera.common.config.permission.EventLoggerHolder;
import app.stats.bridge.StatsLogger;

/**
 * Each init step catches every exception and drops it, so a failing module leaves app startup
 * running but leaves that module unconfigured.
 */
public class EventLoggerSetup {

    public static void init(Context context) {
        try {
            EventLoggerHolder.Config settings = EventLoggerHolder.getInstance(context);
            settings.setLogger(new StatsLogger());
            settings.validate();
        } catch (Exception e) {
        }
    }
}
