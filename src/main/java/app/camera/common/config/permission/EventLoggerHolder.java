/*
 * Holds one lazily created Config whose EventLogger all of AdLoader's log calls read through
 * getLogger(); the logger must be set on getInstance() first, since getLogger() returns null
 * otherwise. checkConfig and Config.validate throw when the config or its logger is missing.
 */
package app.camera.common.config.permission;

import android.content.Context;

import app.stats.bridge.EventLogger;

public class EventLoggerHolder {

    public static Config config;

    public synchronized static Config getInstance() {
        if (config == null) {
            config = new Config();
        }
        return config;
    }

    public static void checkConfig() throws Exception {
        if (config == null || config.logger == null) {
            throw new Exception("config must not be null");
        }
    }

    /**
     * The context is not used; this overload double-checks under the class lock instead of
     * synchronizing the whole method.
     */
    public static Config getInstance(Context context) {
        if (config == null) {
            synchronized (EventLoggerHolder.class) {
                if (config == null) {
                    config = new Config();
                }
            }
        }
        return config;
    }

    public static EventLogger getLogger() {
        return getInstance().logger;
    }

    public static class Config {

        public EventLogger logger;

        public Config setLogger(EventLogger logger) {
            this.logger = logger;
            return this;
        }

        public void validate() throws Exception {
            checkConfig();
        }
    }
}
