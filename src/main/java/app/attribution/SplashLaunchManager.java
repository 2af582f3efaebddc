/*
 * Records whether the app's first launch has been marked, as a boolean in a named preference
 * store, with reads and writes serialized on the singleton; a separate in-memory AtomicBoolean is
 * exposed for callers to share.
 */
package app.attribution;

import java.util.concurrent.atomic.AtomicBoolean;

import base.storage.core.kv.NamedPrefs;
import kotlin.Unit;

public final class SplashLaunchManager {
    public static final SplashLaunchManager INSTANCE = new SplashLaunchManager();
    /**
     * Starts false and is not synced with the stored value; getFlag returns this same instance.
     */
    public static final AtomicBoolean firstLaunchFlag = new AtomicBoolean(false);

    /**
     * Yields true until markLaunched stores false, because a missing key defaults to true.
     */
    public final boolean isFirstLaunch() {
        synchronized (this) {
            return NamedPrefs.getPrefs("SplashActivityLaunchManager").getBoolean("FirstLaunch", true);
        }
    }

    public final AtomicBoolean getFlag() {
        return firstLaunchFlag;
    }

    public final void markLaunched() {
        synchronized (this) {
            NamedPrefs.getPrefs("SplashActivityLaunchManager").putBoolean("FirstLaunch", false);
            Unit unit = Unit.INSTANCE;
        }
    }
}
