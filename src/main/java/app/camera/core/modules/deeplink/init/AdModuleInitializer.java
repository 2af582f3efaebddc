package app.camera.core.modules.deeplink.init;

import android.content.Context;

import com.lanvorio.mmcameracts.R;

import app.model3.JuheConfig;
import app.camera.core.modules.ads.AdCacheEntry;
import app.camera.core.modules.ads.AdSettings;
import app.camera.core.modules.ads.proxy.AdConfig;
import app.camera.core.modules.factory.AdConfigFactory;
import app.stats.bridge.StatsLogger;

public class AdModuleInitializer {

    public static void init(final Context context) {
        try {
            AdSettings.Builder adSettings = AdSettings.instanceCreator(context);
            adSettings.setConfig(EmptyAdConfig.INSTANCE);
            adSettings.setLogger(new StatsLogger());
            // The cache entry is queried later, so isEnabled and getConfig read current state at
            // call time rather than at init.
            adSettings.setCacheEntry(new AdCacheEntry() {
                @Override
                public boolean isEnabled() {
                    return JuheConfig.isEnabled();
                }

                @Override
                public AdConfig getConfig() {
                    // A new config is built on every call, from the context captured when init
                    // ran.
                    return AdConfigFactory.create(context);
                }

                @Override
                public int getLayoutRes() {
                    return R.raw.i;
                }
            });
            // start is called only after config, logger and cache entry are set, so it sees a
            // fully built builder.
            adSettings.start();
        } catch (Exception e) {
        }
    }
}
