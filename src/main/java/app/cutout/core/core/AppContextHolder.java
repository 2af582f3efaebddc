package app.cutout.core.core;

/** A switch of the cutout screens held for the whole app; off until the config turns it on. */
public final class AppContextHolder {
    public static volatile boolean enabled;

    private AppContextHolder() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
