package com.camera.app.module.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import ad.loader.AdTypeMapper;
import ads.cache2.NativeAdContainer2;

/**
 * A dialog holding one native ad card of the given ad slot, shown when the user comes back to a
 * page; the card's close button (unless hidden) or dismiss closes it.
 */
public final class CloseAdDialog {
    public Dialog dialog;
    public NativeAdContainer2 adContainer;

    /**
     * Shows nothing for a finishing activity or while the dialog is already up. closeGone hides the
     * card's own close button, the same flag NativeAdContainer2 takes.
     */
    public void show(String from, Activity activity, int adIndex, boolean closeGone) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        FrameLayout frame = new FrameLayout(activity);
        dialog = new Dialog(activity);
        dialog.setContentView(frame);
        dialog.setCanceledOnTouchOutside(true);
        adContainer = new NativeAdContainer2(activity, adIndex, AdTypeMapper.getPlacementId(adIndex),
                NativeAdContainer2.BannerStyle.LARGE, frame, closeGone);
        adContainer.setCloseListener(() -> dismiss(null));
        dialog.setOnDismissListener(d -> release());
        dialog.show();
        adContainer.loadAd(from);
    }

    /** Closes the dialog and then runs after, if given. */
    public void dismiss(Runnable after) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        release();
        if (after != null) {
            after.run();
        }
    }

    private void release() {
        if (adContainer != null) {
            adContainer.release();
            adContainer = null;
        }
    }
}
