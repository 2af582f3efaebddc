package app.sticker.manager;

import android.content.Context;

import app.stats.bridge.EventLogger;
import app.lazyload.fragment.AppContextHolder;

/**
 * Process-wide holder for one lazily created Builder carrying the JSON callback and event logger.
 */
public class StickerManagerConfig {

    public static Builder instance;

    public static synchronized Builder getInstance() {

        if (instance == null) {
            instance = new Builder();
        }
        return instance;
    }

    /**
     * Returns null until a callback has been set on the shared Builder.
     */
    public static JsonCallback getJsonCallback() {
        return getInstance().jsonCallback;
    }

    public static class Builder {

        public JsonCallback jsonCallback;
        public EventLogger eventLogger;

        public Builder jsonCallback(JsonCallback jsonCallback) {
            this.jsonCallback = jsonCallback;
            return this;
        }

        public Builder eventLogger(EventLogger eventLogger) {
            this.eventLogger = eventLogger;
            return this;
        }

        /**
         * Only validates; call after setting both jsonCallback and eventLogger or an Exception is
         * thrown.
         */
        public void build() throws Exception {
            checkConfig();
        }

    }

    public static void checkConfig() throws Exception {
        if (null == instance || null == instance.eventLogger || null == instance.jsonCallback) {
            throw new Exception("config must not be null");
        }
    }

    public static EventLogger getEventLogger() {
        return getInstance().eventLogger;
    }

    /**
     * Unlike StickerModuleConfig.init, the context is registered only when this call creates the Builder; if
     * getInstance created it first, the context is never registered here.
     */
    public static Builder init(Context context) {

        // Double-checked creation on the class lock; instance is not volatile.
        if (instance == null) {
            synchronized (StickerManagerConfig.class) {
                if (instance == null) {
                    instance = new Builder();
                    AppContextHolder.init(context);
                }
            }
        }
        return instance;
    }
}
