package app.camera.core.modules.deeplink.init;

import android.content.Context;

import app.camera.core.modules.permission.ToastUtil;
import app.stats.bridge.StatsLogger;

/**
 * Each init step catches every exception and drops it, so a failing module leaves app startup
 * running but leaves that module unconfigured.
 */
public class BitmapLoader {

    public static void init(Context context) {
        try {
            ToastUtil.AdapterCallback settings = ToastUtil.getAdapter(context);
            settings.setLogger(new StatsLogger());
            settings.start();
        } catch (Exception e) {
        }
    }
}
