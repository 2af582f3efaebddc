/*
 * Builds the video interstitial's dialog in code, with a full-size video view under a close button
 * in the top end corner. The listener passed to the setter goes both to the dialog and to the
 * video view. The dialog calls the listener's onAdClose on every dismissal. Playback begins each
 * time the dialog starts.
 */
package org.lorvaria.ssplib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The full-screen dialog of a video interstitial: the offer's video view and a close button;
 * closing it tells the listener, as the image interstitial's dialog does.
 */
public final class InterstitialVideoDialog extends Dialog {
    public final InterstitialFullVideoView videoView;
    public InterstitialDialog.IDialogEventListener iDialogEventListener;

    public InterstitialVideoDialog(int themeInt, Activity activity, SspAdOffer offer) {
        super(activity, themeInt);
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.video_root_view);
        // The video view is added before the close button, so the FrameLayout draws the button on
        // top of it.
        videoView = new InterstitialFullVideoView(activity, offer);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView close = new ImageView(activity);
        close.setId(R.id.interstitial_close);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The END gravity with the FrameLayout's default top alignment pins the button to the top
        // end corner.
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        setContentView(root);
        setCanceledOnTouchOutside(false);
        // Runs on any dismissal, whether from the close button or a cancel, so the close report
        // does not depend on how the dialog went away.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener is null until the setter is called, so a dialog dismissed before
                // then reports nothing.
                if (iDialogEventListener != null) {
                    iDialogEventListener.onAdClose();
                }
            }
        });
    }

    /**
     * Set this before showing, so the view's events and the dialog's close both reach the same
     * listener.
     */
    public final void setOnIEventListener$ssplib_1_6_6_glide4xRelease(InterstitialDialog.IDialogEventListener listener) {
        this.iDialogEventListener = listener;
        videoView.setOnIEventListener$ssplib_1_6_6_glide4xRelease(listener);
    }

    public final int getVideoProgressMills$ssplib_1_6_6_glide4xRelease() {
        return videoView.getVideoDisplayProgressMills();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs when the dialog is shown, so the video starts only once the dialog is on
        // screen.
        videoView.startVideo();
    }
}
