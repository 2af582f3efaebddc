/*
 * Static slot for one shared EventLogger; setWatcher replaces it and getWatcher returns it, null
 * until first set.
 */
package app.font;

import app.stats.bridge.EventLogger;

public final class WatcherHolder {

    public static final WatcherHolder INSTANCE = new WatcherHolder();

    public static EventLogger watcher;

    public final void setWatcher(EventLogger watcher) {
        WatcherHolder.watcher=watcher;
    }

    public final EventLogger getWatcher() {
        return watcher;
    }
}
