package base.platform.lib.ads.utils;

/** Whether the app may show push messages; the home turns it on once it is up. */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private volatile boolean enabled;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
