package app.ui.page.util;

import android.content.Context;

import app.stats.bridge.EventLogger;

/**
 * Holds one shared Builder that carries the listener and logger.
 */
public class StorageModuleConfig {
    public static Builder instance;

    public static synchronized Builder getInstance() {
        if (instance == null) {
            instance = new Builder();
        }
        return instance;
    }

    /**
     * Setters return the builder so calls can be chained, and build validates the result.
     */
    public static class Builder {
        public StateListener listener;
        public EventLogger logger;


        public Builder setListener(StateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLogger(EventLogger logger) {
            this.logger = logger;
            return this;
        }

        /** Reports an event through the logger, when one is set. */
        public void logEvent(String event, String label, String detail) {
            if (logger != null) {
                logger.logFourFields(event, label, detail, null);
            }
        }

        /**
         * Throws unless both the listener and the logger are set.
         */
        public void build() throws Exception {
            checkConfig();
        }
    }

    /**
     * Creates the builder if needed, but the listener may still be null.
     */
    public static StateListener getListener() {
        return getInstance().listener;
    }

    /**
     * Fails when init or getInstance was never called, or when the logger or listener is unset.
     */
    public static void checkConfig() throws Exception {
        if (instance == null || instance.logger == null || instance.listener == null) {
            throw new Exception("config must not be null");
        }
    }

    public static EventLogger getLogger() {
        return getInstance().logger;
    }


    /**
     * Double-checked creation of the builder. It stores the context on every call, even when the
     * builder already exists.
     */
    public static Builder init(Context context) {
        if (instance == null) {
            synchronized (StorageModuleConfig.class) {
                if (instance == null) {
                    instance = new Builder();
                }
            }
        }
        AppContext.setAppContext(context);

        return instance;
    }

    public static final StorageConfig config = new StorageConfig();

    /** The storage settings of the save folder. */
    public static StorageConfig getConfig() {
        return config;
    }
}
