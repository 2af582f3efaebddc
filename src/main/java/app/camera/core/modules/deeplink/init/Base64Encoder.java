package app.camera.core.modules.deeplink.init;

import android.content.Context;

import app.camera.core.modules.navigation.EditorNavigator;
import app.stats.bridge.StatsLogger;
import app.sticker.manager.StickerConfig;
import app.sticker.manager.StickerConfigHolder;

public class Base64Encoder {

    public static void init(Context context) {
        // Sticker config and its holder start in separate try blocks, so a failure in the first
        // does not stop the second.
        try {
            StickerConfig.Settings settings = StickerConfig.init(context);
            settings.setShareCallback(EditorNavigator::openEditor);
            settings.setLogger(new StatsLogger());
            settings.start();
        } catch (Exception e) {
        }
        try {
            StickerConfigHolder.Holder configHolder = StickerConfigHolder.getInstance(context);
            configHolder.setLogger(new StatsLogger());
            configHolder.setPageListener(SeekBarAdjuster.INSTANCE);
            // The logger is set twice; the second set replaces the first.
            configHolder.setLogger(new StatsLogger());
            configHolder.start();
        } catch (Exception e) {
        }
    }
}
