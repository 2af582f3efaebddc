/*
 * Reports an Mp4Processor save to the user. Progress updates drive a percentage dialog, and
 * completion dismisses it and opens the saved file in PlayerActivity.
 */
package app.video.edit.ui.videoedit;

import android.app.ProgressDialog;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import player.PlayerActivity;

import app.video.edit.gl.Mp4Processor;
import app.gallery.media.model.Video;

public final class SaveProgressListener implements Mp4Processor.ProgressListener {
    public final ProgressDialog progressDialog;
    public final AdapterMap adapterMap;

    public SaveProgressListener(ProgressDialog progressDialog, AdapterMap adapterMap) {
        this.progressDialog = progressDialog;
        this.adapterMap = adapterMap;
    }

    @Override
    public void onProgress(long total, long current) {
        // Converts to a percentage in float math, e.g. current 50 of total 200 gives 0.25 * 100 =
        // 25.
        progressDialog.setProgress((int) (((float) (current)) / ((float) (total)) * 100));
    }

    @Override
    public void onComplete(Uri outputUri) {
        Intrinsics.checkNotNullParameter(outputUri, "outputUri");
        // Dismissing the dialog and starting the player are posted to the activity's UI thread.
        // requireActivity throws if the fragment is no longer attached.
        adapterMap.requireActivity().runOnUiThread(() -> finish(progressDialog, adapterMap, outputUri));
    }

    private static void finish(ProgressDialog progressDialog, AdapterMap adapterMap, Uri outputUri) {
        Intrinsics.checkNotNullParameter(progressDialog, "$progressDialog");
        Intrinsics.checkNotNullParameter(adapterMap, "this$0");
        Intrinsics.checkNotNullParameter(outputUri, "$outputUri");
        progressDialog.dismiss();
        // Of the Video fields passed to the player, only outputUri comes from the save.
        PlayerActivity.Companion.start(adapterMap.requireContext(), new Video(0, 0, "", 0L, 0L, outputUri, 0L, 0L));
    }
}
