/*
 * Keeps one process-wide AdConfig in a static field, which callers set and read either directly or
 * through the Companion Accessor. Accessor.setCallback and addWatcher reject null with Kotlin's
 * parameter check and then delegate. updateCallback and the static setter write the field without
 * any check, so null can be stored that way.
 */
package app.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.stats.bridge.EventLogger;

public final class CallbackHolder {
    /**
     * Holds the AdConfig from the last set call, or null if none has been made.
     */
    public static AdConfig callback;
    public static final Accessor Companion = new Accessor(null);

    public final static void setCallback(AdConfig callbacks) {
        callback = callbacks;
    }

    public final static void watch(EventLogger callbacks) {
    }

    public final static AdConfig getCallback() {
        return callback;
    }

    public static final class Accessor {
        public Accessor() {
        }

        public final void addWatcher(EventLogger watcher) {
            Intrinsics.checkNotNullParameter(watcher, "watcher");
            watch(watcher);
        }

        public final void setCallback(AdConfig callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            updateCallback(callback);
        }

        public final void watch(EventLogger watcher) {
            CallbackHolder.watch(watcher);
        }

        public final AdConfig getCallback() {
            return CallbackHolder.getCallback();
        }

        public final void updateCallback(AdConfig callback) {
            CallbackHolder.setCallback(callback);
        }

        /**
         * The Companion field is built through this constructor; the marker argument is ignored.
         */
        public Accessor(DefaultConstructorMarker marker) {
            this();
        }
    }
}
