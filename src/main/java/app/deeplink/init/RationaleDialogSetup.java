/*
 * Configures the RationaleDialog singleton with a title, a message and a NotificationSink
 * callback. The callback supplies the currently resumed Activity and an icon resource. Its onSave
 * applies a saved image as wallpaper through a single WallpaperHelper, which the callback creates
 * on first use and keeps.
 */
package app.deeplink.init;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.lanvorio.mmcameracts.R;

import kotlin.jvm.internal.Intrinsics;
import app.pager.NotificationSink;
import app.deeplink.init.RationaleDialog;
import app.camera.ActivityTracker;
import app.wallpaper.helper.WallpaperHelper;
import app.ui.page.util.device.WallpaperSupport;

public final class RationaleDialogSetup {
    public static final RationaleDialogSetup INSTANCE = new RationaleDialogSetup();

    /**
     * Each call builds a fresh callback object whose helper field starts out null.
     */
    public final void init() {
        RationaleDialog.INSTANCE.setTitle(R.string.atn);
        RationaleDialog.INSTANCE.setMessage(R.string.atq);
        RationaleDialog.INSTANCE.setCallback(new NotificationSink() {
            // Stays null until the first onSave; after that, the same helper serves every later
            // save made through this callback.
            public WallpaperHelper helper;

            @Override
            public Activity getActivity() {
                return ActivityTracker.getResumedActivity();
            }

            @Override
            public int getIcon() {
                return R.raw.f;
            }

            @Override
            public void onSave(Context ctx, String path, Bitmap bitmap, String title, Boolean isVideo, String imagePath) {
                // These checks fail before the helper is created, so a null ctx or path never
                // leads to helper construction.
                Intrinsics.checkNotNullParameter(ctx, "ctx");
                Intrinsics.checkNotNullParameter(path, "path");
                if (helper == null) {
                    helper = new WallpaperHelper();
                }
                // Below API 24, or where WallpaperSupport reports support, only the lock screen
                // wallpaper is set; otherwise the full setWallpaper call is used, which also takes
                // the title.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || WallpaperSupport.isSupported()) {
                    WallpaperHelper wallpaperHelper = helper;
                    if (wallpaperHelper != null) {
                        wallpaperHelper.setLockScreenWallpaper(ctx, path, bitmap);
                    }
                } else {
                    WallpaperHelper wallpaperHelper2 = helper;
                    if (wallpaperHelper2 != null) {
                        wallpaperHelper2.setWallpaper(ctx, path, bitmap, title);
                    }
                }
            }
        });
    }
}
