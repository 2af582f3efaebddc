/*
 * Holds one process-wide ShareConfig that init creates lazily and that carries the share target
 * and the event logger. Callers must run init and then set both fields before validate or
 * checkConfig will pass. getTarget reads the config without a null check, so init must have run
 * first.
 */
package app.feed.moment.ui.publish;

import android.content.Context;

import app.lazyload.fragment.AppContextHolder;
import app.stats.bridge.EventLogger;

public class ShareManager {

    public static ShareConfig config;

    public static class ShareConfig {

        public ShareTarget target;

        public EventLogger logger;

        public ShareConfig(Context context) {
        }

        public ShareConfig setTarget(ShareTarget target) {
            this.target = target;
            return this;
        }

        public ShareConfig setLogger(EventLogger logger) {
            this.logger = logger;
            return this;
        }

        public void validate() throws Exception {
            checkConfig();
        }
    }

    /**
     * Double-checked locking lets only the first caller create the config and initialise
     * AppContextHolder; later calls, even with another context, return the existing instance.
     */
    public static ShareConfig init(Context context) {
        if (config == null) {
            synchronized (ShareManager.class) {
                if (config == null) {
                    config = new ShareConfig(context);
                    AppContextHolder.init(context);
                }
            }
        }
        return config;
    }

    public static void checkConfig() throws Exception {
        if (config == null
                || config.logger == null
                || config.target == null) {
            throw new Exception("config must not be null");
        }
    }

    public static synchronized ShareConfig getConfig() {
        return config;
    }

    public static ShareTarget getTarget() {
        return getConfig().target;
    }
}
