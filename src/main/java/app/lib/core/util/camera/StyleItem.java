package app.lib.core.util.camera;

/**
 * The camera style switch: on once a start page is selected; update runs when it is on, or when
 * forced, and keeps the time of the last update.
 */
public final class StyleItem {

    public static final StyleItem INSTANCE = new StyleItem();

    public boolean enabled;
    public long lastUpdateTime;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void update(boolean force) {
        if (enabled || force) {
            lastUpdateTime = System.currentTimeMillis();
        }
    }
}
