package app.face.core.feature.setup.init;

import app.font.WatcherHolder;
import app.stats.bridge.StatsLogger;

public final class StatsWatcherSetup {
    public static final StatsWatcherSetup INSTANCE = new StatsWatcherSetup();

    /**
     * Registers an Analytics stats logger as a global watcher; each call creates a new logger
     * instance.
     */
    public final void init() {
        //全局事件观察者=============================================================
        WatcherHolder.INSTANCE.setWatcher(new StatsLogger());
    }
}
