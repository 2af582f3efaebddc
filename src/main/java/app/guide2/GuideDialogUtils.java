/*
 * Decides how an app install starts. When the ad config asks for the guide, GuideActivity opens
 * one second later on the main thread; otherwise ApkInstaller installs at once with false as its
 * flag. isInstallAllowed is the negation of the config's install block.
 */
package app.guide2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.upgrade.GuideActivity;
import app.apk.cache.ApkInstaller;
import app.cache4.model.AppInfo;

@SuppressLint("LongLogTag")
public class GuideDialogUtils {

    public static boolean isInstallAllowed(Context context) {
        return !AdConfigProxy.isInstallBlocked(context);
    }

    public static void install(final Context context, final AppInfo appInfo) {
        if (AdConfigProxy.shouldShowGuide(context)) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideActivity.start(context, appInfo);
                }
            }, 1000L);
        } else {
            ApkInstaller.install(context, appInfo, false);
        }
    }

}
