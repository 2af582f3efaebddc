package app.camera.core.modules.deeplink.init;

import android.content.Context;

import app.camera.core.modules.navigation.EditorNavigator;
import app.stats.bridge.StatsLogger;
import app.face.core.feature.setup.init.EmptyPageListener;
import app.sticker.manager.StickerModuleConfig;
import app.sticker.manager.StickerManagerConfig;

public class StickerManagerSetup {

    public static void init(Context context) {
        // Sticker config and its holder start in separate try blocks, so a failure in the first
        // does not stop the second.
        try {
            StickerManagerConfig.Builder settings = StickerManagerConfig.init(context);
            settings.jsonCallback(EditorNavigator::openEditor);
            settings.eventLogger(new StatsLogger());
            settings.build();
        } catch (Exception e) {
        }
        try {
            StickerModuleConfig.Config configHolder = StickerModuleConfig.init(context);
            configHolder.eventLogger(new StatsLogger());
            configHolder.seekBarAdjuster(EmptyPageListener.INSTANCE);
            // The logger is set twice; the second set replaces the first.
            configHolder.eventLogger(new StatsLogger());
            configHolder.build();
        } catch (Exception e) {
        }
    }
}
