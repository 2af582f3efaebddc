/*
 * Wraps one bound Camera, handed to onCameraBound, and reads its live exposure and zoom state as
 * 0..1 fractions on the same scale that CameraController's setExposure and setZoomLevel take. Each
 * call queries the camera's info afresh, so the values follow changes made elsewhere.
 */
package app.camera.preview2;

import android.util.Range;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.ExposureState;
import androidx.camera.core.ZoomState;

import kotlin.jvm.internal.Intrinsics;

public final class CameraHandle {

    @NonNull
    public final Camera camera;



    public CameraHandle(@NonNull Camera camera) {
        Intrinsics.checkNotNullParameter(camera, "camera");
        this.camera = camera;
    }



    /**
     * Reads support from the same exposure state that setExposure checks before changing anything.
     */
    public boolean isExposureSupported() {
        return camera.getCameraInfo().getExposureState().isExposureCompensationSupported();
    }

    /**
     * Reverses setExposure's mapping: with a range of -2..2 and a current index of 1, it returns
     * (1 - (-2)) / 4 = 0.75.
     */
    @FloatRange( from = 0.0, to = 1.0 )
    public float exposureFraction() {
        final ExposureState exposureState = camera.getCameraInfo().getExposureState();
        Intrinsics.checkNotNullExpressionValue(exposureState, "camera.cameraInfo.exposureState");

        final Range<Integer> range = exposureState.getExposureCompensationRange();
        Intrinsics.checkNotNullExpressionValue(range, "exposureState.exposureCompensationRange");

        final Integer min = range.getLower();
        final Integer max = range.getUpper();

        final int current = exposureState.getExposureCompensationIndex();

        Intrinsics.checkNotNullExpressionValue(min, "min");
        return ((float) (current - min)) / (max - min);
    }

    /** True when the bound camera can zoom at all: its zoom ratio range is more than one value. */
    public boolean isZoomSupported() {
        final ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
        return zoomState != null && zoomState.getMaxZoomRatio() > zoomState.getMinZoomRatio();
    }

    /** The current zoom as a linear 0..1 fraction of the camera's zoom range; 0 before it is known. */
    @FloatRange( from = 0.0, to = 1.0 )
    public float getZoomFraction() {
        final ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
        return zoomState == null ? 0f : zoomState.getLinearZoom();
    }
}
