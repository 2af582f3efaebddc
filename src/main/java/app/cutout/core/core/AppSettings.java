package app.cutout.core.core;

/** A setting of the cutout screens; off until the config turns it on. */
public final class AppSettings {
    public static final AppSettings instance = new AppSettings();

    public volatile boolean enabled;

    private AppSettings() {
    }

    public boolean isEnabled() {
        return enabled;
    }
}
