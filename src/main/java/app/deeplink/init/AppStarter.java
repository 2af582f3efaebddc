/*
 * Brings up the app's modules at startup through a fixed sequence of setup calls, most on
 * singleton INSTANCE objects, some given the caller's Context. Each step runs once per start call,
 * in the order written.
 */
package app.deeplink.init;

import android.content.Context;

import app.camera.core.modules.deeplink.init.PuzzleSetup;
import app.camera.core.modules.deeplink.init.StickerManagerSetup;
import app.camera.core.modules.deeplink.init.ShareSetup;
import app.camera.core.modules.deeplink.init.EventLoggerSetup;
import app.camera.core.modules.deeplink.init.AdModuleInitializer;
import app.camera.core.modules.deeplink.init.LoginSetup;
import app.face.core.feature.setup.init.ImageEncoderSetup;
import app.face.core.feature.setup.init.StatsWatcherSetup;
import app.face.core.feature.setup.init.CallbackSetup;

public class AppStarter {
    /**
     * Every step runs synchronously on the calling thread, and nothing here catches exceptions, so
     * a failing step stops all steps after it.
     */
    public static void start(Context context) {
        SdkInitializer.INSTANCE.init(context);
        AdModuleInitializer.init(context);
        PushSetup.setup(context);
        ShareSetup.initShare(context);
        StickerManagerSetup.init(context);
        EventLoggerSetup.init(context);
        StartupTask.INSTANCE.start(context);
        FilterInit.INSTANCE.init();
        PuzzleSetup.INSTANCE.start(context);
        CallbackSetup.INSTANCE.init();
        ImageEncoderSetup.INSTANCE.init();
        RationaleDialogSetup.INSTANCE.init();
        LoginSetup.INSTANCE.start(context);
        StatsWatcherSetup.INSTANCE.init();
    }
}
