/*
 * Keeps one process-wide AdShowCondition in a static field that the static methods read and write.
 * The nested Accessor, exposed as the Companion instance, forwards each call to those static
 * methods. Its setters reject null, while the outer static setter accepts it.
 */
package app.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.stats.bridge.EventLogger;

/**
 * Holds one process-wide AdShowCondition. Setting it again replaces the previous one.
 */
public final class CallbackHolder {
    /**
     * Holds the last value set through setCallback or updateCallback and is null until then.
     * Because it is public, it can also be assigned directly.
     */
    public static AdShowCondition callback;
    public static final Accessor Companion = new Accessor(null);

    public final static void setCallback(AdShowCondition callbacks) {
        callback = callbacks;
    }

    public final static void watch(EventLogger callbacks) {
    }

    public final static AdShowCondition getCallback() {
        return callback;
    }

    public static final class Accessor {
        public Accessor() {
        }

        public final void addWatcher(EventLogger watcher) {
            Intrinsics.checkNotNullParameter(watcher, "watcher");
            watch(watcher);
        }

        public final void setCallback(AdShowCondition callback) {
            // The null check happens only on this path; updateCallback and the outer setCallback
            // pass null through.
            Intrinsics.checkNotNullParameter(callback, "callback");
            updateCallback(callback);
        }

        public final void watch(EventLogger watcher) {
            CallbackHolder.watch(watcher);
        }

        public final AdShowCondition getCallback() {
            return CallbackHolder.getCallback();
        }

        public final void updateCallback(AdShowCondition callback) {
            CallbackHolder.setCallback(callback);
        }

        /**
         * The marker argument is ignored and construction goes to the no-argument constructor;
         * Companion is built this way with null.
         */
        public Accessor(DefaultConstructorMarker marker) {
            this();
        }
    }
}
