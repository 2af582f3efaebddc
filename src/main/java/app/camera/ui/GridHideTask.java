package app.camera.ui;

import android.view.View;

import com.bramerel.edit.free.view.CameraXView;

import app.engine.camera.preview.controller.gl.AdConfigProxy;

/**
 * Frame callback that stops the 1001 render loop and reveals the grid view when the view reports
 * it as visible.
 */
public final class GridHideTask implements AdConfigProxy.FrameCallback {

    public final CameraXView cameraView;

    public GridHideTask(CameraXView view) {
        this.cameraView = view;
    }

    public static final void showGridView(CameraXView view) {
        View gridView = CameraXView.getGridView(view);
        if (gridView != null) {
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFrame() {
        View gridView;
        // Removing pending 1001 messages ends the self-reposting render loop in the frame handler.
        CameraXView.getHandler(cameraView).removeMessages(1001);
        if (cameraView.getGridViewVisibility() && (gridView = CameraXView.getGridView(cameraView)) != null) {
            // Posted to the grid view so the visibility change runs on that view's thread.
            gridView.post(() -> showGridView(cameraView));
        }
    }
}
