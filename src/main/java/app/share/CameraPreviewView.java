/*
 * Stacks a CameraX preview, a grid overlay and a 50 dp focus marker in one frame, and turns
 * touches into camera actions. Every touch goes to three detectors: one tap detector moves the
 * marker to the tap and plays a shrinking animation, another turns the same tap into an autofocus
 * request, and the scale detector multiplies the zoom ratio by the pinch factor. Focus and zoom
 * act only after a Camera is set through its setter; until then they return false. The preview's
 * surface provider is exposed so a Preview use case can render into it.
 */
package app.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.camera.core.Camera;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.view.PreviewView;

import app.ui.common.util.DisplayUtil;

import cameraui.view.databinding.FocusMarkerBinding;
import cameraui.view.widget.grid.GridLinesView;
import cameraui.view.widget.mode.GridMode;

public final class CameraPreviewView extends FrameLayout {

    public final PreviewView previewView;

    // 网格
    public final GridLinesView gridLinesView;

    public final FocusMarkerBinding focusMarkerBinding;

    /**
     * Null until the setter is called; the focus and zoom listeners read it at each event.
     */
    public Camera camera;

    public GestureDetector tapGestureDetector;
    public GestureDetector focusGestureDetector;
    public ScaleGestureDetector scaleGestureDetector;

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        previewView = new PreviewView(context);
        gridLinesView = new GridLinesView(context);
        focusMarkerBinding = FocusMarkerBinding.inflate(LayoutInflater.from(context));

        // Children are drawn in the order added, so the grid sits over the preview and the marker
        // over both.
        addView(previewView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(gridLinesView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Show focus marker when tap to focus
        addView(
                focusMarkerBinding.getRoot(),
                DisplayUtil.dp(50.0F),
                DisplayUtil.dp(50.0F)
        );
        // The marker stays hidden until the first tap.
        focusMarkerBinding.getRoot().setVisibility(View.GONE);

        tapGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector keep tracking the gesture so
                // onSingleTapUp can fire.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Copying the current params keeps the marker's 50 dp width and height while only
                // its margins change.
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(focusMarkerBinding.getRoot().getLayoutParams());
                // The 25 dp offset centers the 50 dp wide marker on the tap.
                params.setMargins((int) e.getX() - DisplayUtil.dp(25.0F), (int) e.getY() - DisplayUtil.dp(25.0F), 0, 0);
                focusMarkerBinding.getRoot().setLayoutParams(params);
                focusMarkerBinding.getRoot().setVisibility(View.VISIBLE);
                // The marker shrinks from three times its size to normal, scaling about its own
                // center.
                ScaleAnimation animation = new ScaleAnimation(
                        3.0F, 1.0F, 3.0F, 1.0F,
                        Animation.RELATIVE_TO_SELF, 0.5F,
                        Animation.RELATIVE_TO_SELF, 0.5F
                );
                animation.setDuration(800L);
                focusMarkerBinding.getRoot().startAnimation(animation);
                // It is hidden after 800 ms, the same as the animation's duration, so it
                // disappears once the shrink ends.
                focusMarkerBinding.getRoot().postDelayed(
                        () -> focusMarkerBinding.getRoot().setVisibility(View.GONE), 800L);
                return true;
            }
        });

        focusGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                Camera cam = camera;
                if (cam == null) {
                    return false;
                }
                // The preview's own factory maps view coordinates to the camera surface, taking
                // rotation and cropping into account.
                MeteringPointFactory factory = previewView.getMeteringPointFactory();
                MeteringPoint point = factory.createPoint(event.getX(), event.getY());
                // Only autofocus is requested; disabling auto-cancel keeps the focus point until a
                // later action replaces it.
                FocusMeteringAction action = new FocusMeteringAction
                        .Builder(point, FocusMeteringAction.FLAG_AF)
                        .disableAutoCancel()
                        .build();
                cam.getCameraControl().startFocusAndMetering(action);
                return true;
            }
        });

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Camera cam = camera;
                if (cam == null) {
                    return false;
                }
                // The zoom state can be null before the camera reports one, in which case the
                // pinch is not handled.
                ZoomState zoomState = cam.getCameraInfo().getZoomState().getValue();
                Float currentRatio = zoomState == null ? null : zoomState.getZoomRatio();
                if (currentRatio == null) {
                    return false;
                }
                // The ratio changes by the pinch factor relative to the current one, e.g. 2.0 with
                // a factor of 1.1 gives 2.2; it is not clamped here.
                float newRatio = currentRatio * detector.getScaleFactor();
                cam.getCameraControl().setZoomRatio(newRatio);
                return true;
            }
        });
    }

    public final GridMode getGrid() {
        return gridLinesView.getGridMode();
    }

    public final void setGrid(GridMode gridMode) {
        gridLinesView.setGridMode(gridMode);
    }

    public final int getGridColor() {
        return gridLinesView.getGridColor();
    }

    public final void setGridColor(@ColorInt int color) {
        gridLinesView.setGridColor(color);
    }

    /**
     * Hands out the preview's surface provider so a Preview use case can be bound to this view.
     */
    public final Preview.SurfaceProvider getSurfaceProvider$camera_matrix_wp_common_camerax_release() {
        return previewView.getSurfaceProvider();
    }

    /**
     * Setting the camera enables tap-to-focus and pinch zoom.
     */
    public final void setCamera$camera_matrix_wp_common_camerax_release(Camera camera) {
        this.camera = camera;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to all three detectors, so one tap both shows the marker and starts
        // focusing; returning true claims the whole gesture.
        super.onTouchEvent(event);
        scaleGestureDetector.onTouchEvent(event);
        tapGestureDetector.onTouchEvent(event);
        focusGestureDetector.onTouchEvent(event);
        return true;
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        // Delegates with no default style attribute or resource.
        this(context, attrs, 0, 0);
    }
}
