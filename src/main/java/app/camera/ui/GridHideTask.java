/*
 * Acts as a FrameRenderer flip callback. On each frame it removes pending 1001 messages, which
 * stops the CameraFrameHandler render loop. If the view's grid-visibility flag is set and a grid
 * overlay exists, it posts a task that makes the overlay visible.
 */
package app.camera.ui;

import android.view.View;

import com.bramerel.edit.free.view.CameraXView;

import app.render.gl.FrameRenderer;

public final class GridHideTask implements FrameRenderer.FlipCallback {

    public final CameraXView cameraView;

    public GridHideTask(CameraXView view) {
        this.cameraView = view;
    }

    public static final void showGridView(CameraXView view) {
        View gridView = CameraXView.getGridOverlay(view);
        if (gridView != null) {
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFrame() {
        View gridView;
        CameraXView.getFrameHandler(cameraView).removeMessages(1001);
        if (cameraView.getGridViewVisibility() && (gridView = CameraXView.getGridOverlay(cameraView)) != null) {
            // The visibility change is queued on the overlay's message queue rather than made
            // inside the frame callback.
            gridView.post(() -> showGridView(cameraView));
        }
    }
}
