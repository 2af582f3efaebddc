package app.permission;

import app.camera.common.config.permission.EventLoggerHolder;

/** Reports the permission dialog's events to the stats logger that the app start sets. */
public final class PermissionStats {
    private static final PermissionStats INSTANCE = new PermissionStats();

    public static PermissionStats getInstance() {
        return INSTANCE;
    }

    public void track(String key, String value) {
        EventLoggerHolder.getLogger().logSimple(key, value);
    }

    public void trackEvent(String moduleId, String message) {
        EventLoggerHolder.getLogger().logPair(moduleId, message);
    }
}
