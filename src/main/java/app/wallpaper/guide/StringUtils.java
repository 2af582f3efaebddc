/*
 * Connects the privacy dialog's callback to the wallpaper activity: confirming calls the
 * activity's static acceptance handler with the stored activity, and cancelling does nothing.
 */
package app.wallpaper.guide;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import app.wallpaper.ui.PrivacyDialog;

public class StringUtils implements PrivacyDialog.Callback2 {

    public final WallpaperDeActivity activity;

    public StringUtils(WallpaperDeActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onConfirm() {
        WallpaperDeActivity.onPrivacyAccepted(activity);
    }

    @Override
    public void onCancel() {

    }
}
