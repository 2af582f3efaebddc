package app.studio.core.main;

/** A feature switch of the studio; off until the config turns it on. */
public final class AppFeatures {
    public static final AppFeatures INSTANCE = new AppFeatures();

    public volatile boolean enabled;

    private AppFeatures() {
    }

    public boolean isEnabled() {
        return enabled;
    }
}
