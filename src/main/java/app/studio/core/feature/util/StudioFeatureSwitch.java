package app.studio.core.feature.util;

/** A feature switch of the studio screens; off until the config turns it on. */
public final class StudioFeatureSwitch {
    public static final StudioFeatureSwitch INSTANCE = new StudioFeatureSwitch();

    public volatile boolean enabled;

    private StudioFeatureSwitch() {
    }

    public boolean isEnabled() {
        return enabled;
    }
}
