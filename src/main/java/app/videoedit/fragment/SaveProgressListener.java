/*
 * Shows export progress in a dialog, then on completion closes the dialog on the UI thread and
 * opens the player for the output.
 */
package app.videoedit.fragment;

import android.app.ProgressDialog;
import android.net.Uri;

import app.gallery.media.model.Video;
import app.camerax.video.gl.Layer;
import app.share.VideoPlayerActivity;

public final class SaveProgressListener implements Layer.ProgressListener {
    public final ProgressDialog dialog;
    public final EditVideoFragment fragment;

    public SaveProgressListener(ProgressDialog dialog, EditVideoFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onProgress(long totalTimeUs, long timeUs) {
        // The ratio becomes a percentage truncated toward zero: 2,500,000 of 10,000,000
        // microseconds gives 0.25 and progress 25.
        float progress = (float) timeUs / (float) totalTimeUs;
        int result = (int) (progress * 100);
        dialog.setProgress(result);
    }

    @Override
    public void onCompleted(Uri outputUri) {
        fragment.requireActivity()
                .runOnUiThread(() -> {
                    dialog.dismiss();
                    // The Video carries only outputUri, and its other fields are zero or empty.
                    VideoPlayerActivity.Companion.start(fragment.requireContext(), new Video(0, 0, "", 0, 0, outputUri, 0, 0));

                });
    }
}
