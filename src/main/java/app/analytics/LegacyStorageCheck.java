package app.analytics;

import android.os.Build;
import android.os.Environment;

/**
 * Facts about the device that the app's storage code depends on.
 */
public final class LegacyStorageCheck {
    private LegacyStorageCheck() {
    }

    /** True when the app still sees shared storage by file paths (legacy storage, before Q's scoped storage). */
    public static boolean isLegacyStorage() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Environment.isExternalStorageLegacy();
    }
}
