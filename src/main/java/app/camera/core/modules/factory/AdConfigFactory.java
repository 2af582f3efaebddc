package app.camera.core.modules.factory;

import android.content.Context;

import app.camera.core.modules.ads.proxy.AdConfig;
import app.model3.JuheConfig;

/**
 * Builds the ad config from the context and the ad switches.
 */
public final class AdConfigFactory {

    private AdConfigFactory() {
    }

    public static AdConfig create(Context context) {
        return new AdConfig(context.getApplicationContext(), JuheConfig.isAdEnabled());
    }
}
