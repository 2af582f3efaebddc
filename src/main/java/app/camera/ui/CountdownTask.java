/*
 * Counts down on a CameraXView once per second, then starts capture. While the view's remaining
 * duration is positive, it keeps the screen on, shows the hint view with the whole seconds left,
 * reposts itself one second later and subtracts 1000 ms. Once the duration reaches zero or below,
 * it hides the hint, marks the view as previewing, hands the capture listener to the camera
 * controller and lets the screen turn off.
 */
package app.camera.ui;

import android.view.View;
import android.widget.TextView;

import com.bramerel.edit.free.view.CameraXView;

import app.camera.preview.CameraPreviewController;

public final class CountdownTask implements Runnable {

    public final CameraXView view;

    public CountdownTask(CameraXView view) {
        this.view = view;
    }

    @Override
    public void run() {
        long countdown = CameraXView.getAnimDuration(view);
        if (countdown > 0L) {
            view.setKeepScreenOn(true);
            TextView countdownView = CameraXView.getHintView(view);
            if (countdownView != null) countdownView.setVisibility(View.VISIBLE);
            TextView countdownView2 = CameraXView.getHintView(view);
            // Integer division shows whole seconds, so 3000 ms shows "3", then "2" and "1", and
            // 2500 ms shows "2".
            if (countdownView2 != null) countdownView2.setText(String.valueOf(CameraXView.getAnimDuration(view) / 1000));
            CameraXView.getFrameHandler(view).postDelayed(this, 1000L);
            // The post is queued before this decrement, but the decrement runs now, so the next
            // run sees the reduced value.
            CameraXView.setAnimDuration(view, CameraXView.getAnimDuration(view) - 1000L);
            return;
        }
        TextView countdownView3 = CameraXView.getHintView(view);
        if (countdownView3 != null) countdownView3.setVisibility(View.GONE);
        CameraXView.setPreviewing(view, true);
        CameraPreviewController cameraController = CameraXView.getCameraController(view);
        // With no controller the view is still marked as previewing, but no frame callback is set.
        if (cameraController != null) cameraController.setFrameCallback(view.getCapturePictureListener());
        view.setKeepScreenOn(false);
    }
}
