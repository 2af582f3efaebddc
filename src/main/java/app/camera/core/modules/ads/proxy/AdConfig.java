package app.camera.core.modules.ads.proxy;

import android.content.Context;

/**
 * The ad config that the ad settings read on each call: built from the app context, with the ad
 * switch as it stands at that moment.
 */
public final class AdConfig {
    public final Context context;
    public final boolean enabled;

    public AdConfig(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }
}
