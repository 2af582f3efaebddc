package app.sticker.manager;

import android.content.Context;

import app.stats.bridge.EventLogger;
import app.lazyload.fragment.AppContextHolder;

/**
 * Process-wide holder for one lazily created Config shared by all callers.
 */
public class StickerModuleConfig {

    public static Config config;

    public  static synchronized Config getInstance() {

        // Synchronized on the class, so concurrent first calls still create only one Config.
        if (config == null) {
            config = new Config();
        }
        return config;
    }

    public static class Config {

        public PageListener seekBarAdjuster;
        public EventLogger eventLogger;

        public Config eventLogger(EventLogger eventLogger) {
            this.eventLogger = eventLogger;
            return this;
        }

        public Config seekBarAdjuster(PageListener seekBarAdjuster) {
            this.seekBarAdjuster = seekBarAdjuster;
            return this;
        }

        /** Logs one event through the configured logger; nothing is sent before one is set. */
        public void reportEvent(String eventName, String fromSource, String ids, int eventId, String trigger) {
            if (eventLogger != null) {
                eventLogger.logCountEvent(eventName, fromSource, ids, eventId, trigger);
            }
        }

        /**
         * Only validates; throws when either dependency is still null, so set both before calling.
         */
        public void build() throws Exception {
            checkConfig();
        }

    }

    public static void checkConfig() throws Exception {
        // Also fails when init or getInstance has never run and config is still null.
        if (null == config || null == config.seekBarAdjuster || null == config.eventLogger) {
            throw new Exception("config must not be null");
        }
    }

    public static Config init(Context context) {

        // Double-checked creation; config is not volatile, so the outer unsynchronized read is not
        // ordered with the write.
        if (config == null) {
            synchronized (StickerModuleConfig.class) {
                if (config == null) {
                    config = new Config();
                }
            }
        }
        // Runs on every init call, not only the first one.
        AppContextHolder.init(context);
        return config;
    }

    public static EventLogger getEventLogger() {
        return getInstance().eventLogger;
    }
}
