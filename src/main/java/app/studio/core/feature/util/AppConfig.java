package app.studio.core.feature.util;

/** A feature switch of the studio screens; off until the config turns it on. */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    public volatile boolean enabled;

    private AppConfig() {
    }

    public boolean isEnabled() {
        return enabled;
    }
}
