/*
 * Exposes an on/off switch and a time interval, each read from the prop store with a default.
 */
package app.config5;

import android.content.Context;

import base.common.core.store.PropConfigStore;

/**
 * Reads its values from the "gallery_jm.prop" store through PropConfigStore.
 */
public class GalleryConfig extends PropConfigStore {

    public static volatile GalleryConfig instance;
    public GalleryConfig(Context context) {
        super(context, "gallery_jm.prop");
    }

    /**
     * Unlike CameraSolidStore, stores the context passed by the first caller exactly as given.
     */
    public static GalleryConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (GalleryConfig.class) {
                if (instance == null) {
                    instance = new GalleryConfig(context);
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        // Only a stored value of exactly 1 enables; an unset key defaults to 1, while 0 or 2 both
        // disable.
        return getInt("enable", 1) == 1;
    }

    public int getTimeIntervalSeconds() {
        // Defaults to 180 seconds when unset.
        return getInt("time_interval_seconds", 180);
    }

}
