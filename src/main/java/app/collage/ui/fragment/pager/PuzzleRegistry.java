/*
 * Process-wide holder for one ShareCallback and one EventLogger, kept in static fields. Accessor's
 * instance methods forward to the static getters and setters. Setting a value through Accessor
 * throws on null, while the static setters accept null. The last value set wins, and reads return
 * null until a value is set.
 */
package app.collage.ui.fragment.pager;

import app.stats.bridge.EventLogger;

import kotlin.jvm.internal.Intrinsics;

public final class PuzzleRegistry {

    public static ShareCallback callback;

    public static EventLogger watcher;

    /**
     * Shared accessor for the registered callback and watcher.
     */
    public static final Accessor accessor = new Accessor();

    /**
     * Has no fields of its own: every instance reads and writes the same static fields.
     */
    public final static class Accessor{

        public final void setCallback(ShareCallback callback){
            // Throws on null before anything is stored, so the previous callback is kept.
            Intrinsics.checkNotNull(callback, "callback");
            assignCallback(callback);
        }

        public final ShareCallback getCallback(){
            return PuzzleRegistry.getCallback();
        }

        public final void setWatcher(EventLogger watcher){
            Intrinsics.checkNotNull(watcher, "watcher");
            assignWatcher(watcher);
        }

        public final EventLogger getWatcher(){
            return PuzzleRegistry.getWatcher();
        }

        /**
         * Unlike setWatcher, this stores null without a check.
         */
        public final void assignWatcher(EventLogger watcher) {
            PuzzleRegistry.setWatcher(watcher);
        }

        public final void assignCallback(ShareCallback callback) {
            PuzzleRegistry.setCallback(callback);
        }

    }

    public static final ShareCallback getCallback() {
        return callback;
    }

    public static final void setWatcher(EventLogger watcher) {
        PuzzleRegistry.watcher = watcher;
    }

    public static final void setCallback(ShareCallback callback) {
        PuzzleRegistry.callback = callback;
    }

    public static final EventLogger getWatcher() {
        return watcher;
    }


}
