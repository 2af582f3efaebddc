/*
 * Drives a legacy android.hardware.Camera: opening and releasing it, preview, flash, tap-to-focus
 * and a delayed still capture. A tap enters through onTouchFocus, which records the point and view
 * bounds and builds focusMatrix from view coordinates to the camera's -1000..1000 area space. It
 * then maps a square around the point through that matrix, hands it to applyFocusAreas and starts
 * autofocus. A capture enters through scheduleCapture and fires on whichever comes first: a
 * successful autofocus callback, or message 0 on the handler after 1300 ms. Most camera calls are
 * skipped when camera is null, and most swallow runtime failures.
 */
package app.camera.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.camera.CameraHelper;
import app.camera.ScreenUtils;

public class CameraController {
    public Camera.AutoFocusCallback autoFocusCallback;
    public Rect bounds;
    public RectF focusBounds;
    public Matrix focusMatrix;
    public boolean frontFacing;
    public Matrix inverseMatrix;
    /**
     * Last tap position in view pixels, stored by onTouchFocus and read by calculateFocusRect;
     * bounds, set in the same call, limits where the focus square may sit.
     */
    public int touchX;
    public int touchY;
    public Camera camera = null;
    /**
     * Set by scheduleCapture and cleared by takePicture; while it is true, a successful autofocus
     * fires the capture early.
     */
    public boolean captureRequested = false;
    /**
     * Receives onCaptureFinished right after Camera.takePicture returns, and onFrame later when
     * the picture bytes arrive, so onCaptureFinished normally comes first.
     */
    public CameraPreviewController.FrameCallback pictureCallback = null;
    /**
     * Passed as the JPEG callback (third argument) of Camera.takePicture, so data holds the
     * encoded picture; null data or a missing FrameCallback drops it silently.
     */
    public Camera.PictureCallback pictureTakenCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            CameraController.this.stopPreview();
            CameraPreviewController.FrameCallback frameCallback = CameraController.this.pictureCallback;
            if (frameCallback != null && data != null) {
                frameCallback.onFrame(data);
            }
        }
    };
    public Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {
        @Override
        public final void onError(int error, Camera camera) {
        }
    };
    public CameraPreviewController.ControllerCallback controllerCallback;
    public int displayOrientation;
    public boolean flashOn = false;
    /**
     * Bound to the looper of the thread given to the constructor, so the capture timeout (message
     * 0) and the post-open runnable both run on that thread.
     */
    public Handler handler = null;

    public CameraController(HandlerThread handlerThread) {
        Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
            }
        };
        // Without removeMessages(0), the pending 1300 ms timeout would later fire a second
        // takePicture after this one.
        this.autoFocusCallback = new Camera.AutoFocusCallback() {
            @Override
            public final void onAutoFocus(boolean success, Camera camera) {
                // A pending capture is taken as soon as focus succeeds
                if (CameraController.this.captureRequested && success) {
                    CameraController.this.handler.removeMessages(0);
                    CameraController.this.takePicture(CameraController.this.pictureTakenCallback);
                }
            }
        };
        this.frontFacing = false;
        // Message 0 fires the capture without checking captureRequested, so it relies on the
        // autofocus path having removed it first.
        this.handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                super.handleMessage(message);
                if (message.what == 0) {
                    CameraController cameraController = CameraController.this;
                    cameraController.takePicture(cameraController.pictureTakenCallback);
                }
            }
        };
    }

    /**
     * Static accessor returning the same callback instance the controller uses for its own
     * captures.
     */
    public static Camera.PictureCallback getPictureTakenCallback(CameraController controller) {
        return controller.pictureTakenCallback;
    }

    /**
     * Cancels any autofocus cycle still running, forces focus mode auto and starts a new cycle.
     * Any failure is swallowed and then no autofocus callback arrives, which leaves a scheduled
     * capture to the 1300 ms timeout.
     */
    public void startAutoFocus() {
        Camera camera = this.camera;
        if (camera != null) {
            try {
                camera.cancelAutoFocus();
                Camera.Parameters parameters = this.camera.getParameters();
                parameters.setFocusMode("auto");
                this.camera.setParameters(parameters);
                this.camera.autoFocus(this.autoFocusCallback);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Mirrors x for a front camera, rotates by minus the display rotation, then stretches the
     * result onto focusBounds; rectF itself is mapped in place and changed. Example: rect
     * 0,0,1080,1920 at rotation 90 without mirroring rotates to 0,-1080,1920,0, and the scale
     * sends that onto -1000..1000, so the centre tap 540,960 ends at 0,0.
     */
    public final Matrix createFocusMatrix(boolean mirror, int rotation, RectF rectF) {
        Matrix matrix = new Matrix();
        matrix.setScale(mirror ? -1.0f : 1.0f, 1.0f);
        matrix.postRotate(-rotation);
        matrix.mapRect(rectF);
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setRectToRect(rectF, this.focusBounds, Matrix.ScaleToFit.FILL);
        matrix.setConcat(scaleMatrix, matrix);
        return matrix;
    }

    /**
     * Must run before mapRect, which reads focusMatrix; onTouchFocus calls it with the view bounds
     * so later squares map from view to camera area space.
     */
    public void updateFocusMatrix(RectF rectF) {
        // Camera focus areas use a fixed -1000..1000 coordinate space
        Rect rect = new Rect(-1000, -1000, 1000, 1000);
        Integer num = this.displayOrientation;
        if (num == null) {
            num = 90;
        }
        this.focusBounds = new RectF(rect);
        this.focusMatrix = createFocusMatrix(this.frontFacing, num.intValue(), rectF);
    }

    /**
     * Writes into a new rect, leaving the argument unchanged; requires focusMatrix to have been
     * built by updateFocusMatrix.
     */
    public RectF mapRect(RectF rectF) {
        RectF mapped = new RectF();
        this.focusMatrix.mapRect(mapped, rectF);
        return mapped;
    }

    /**
     * The flag is cleared and onCaptureFinished is sent even when Camera.takePicture throws, so a
     * failed capture still ends the request; with no camera nothing happens and the flag stays
     * set.
     */
    public void takePicture(Camera.PictureCallback pictureCallback) {
        Camera camera = this.camera;
        if (camera != null) {
            try {
                camera.takePicture(null, null, pictureCallback);
            } catch (RuntimeException unused) {
            }
            this.captureRequested = false;
            CameraPreviewController.FrameCallback frameCallback = this.pictureCallback;
            if (frameCallback != null) {
                frameCallback.onCaptureFinished();
            }
        }
    }

    /**
     * Reapplies the stored flashOn value, so a choice made while no camera was open takes effect
     * once setPreviewTexture runs.
     */
    public final void applyFlashMode() {
        Camera camera = this.camera;
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (this.flashOn) {
                    parameters.setFlashMode("on");
                } else {
                    parameters.setFlashMode("off");
                }
                this.camera.setParameters(parameters);
            } catch (RuntimeException unused) {
            }
        }
    }

    /**
     * Rounds each edge on its own with Math.round, which rounds halves up: 12.5 becomes 13 and
     * -12.5 becomes -12.
     */
    public final Rect toRect(RectF rectF) {
        Rect rect = new Rect();
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
        return rect;
    }

    /**
     * The flag is set before startAutoFocus so that an early focus success already sees the
     * pending capture.
     */
    public void scheduleCapture(CameraPreviewController.FrameCallback frameCallback) {
        this.pictureCallback = frameCallback;
        this.captureRequested = true;
        startAutoFocus();
        // Capture anyway if autofocus has not succeeded within 1300 ms
        this.handler.sendEmptyMessageDelayed(0, 1300L);
    }

    /** Continuous focus while previewing, where the camera offers it; else the tap focus stays. */
    public void setFocusMode(boolean continuous) {
        // Passing false leaves the current focus mode as it is rather than switching back; with no
        // camera the parameters are null and nothing happens.
        Camera.Parameters parameters = getCameraParameters();
        if (continuous && parameters != null
                && CameraHelper.isSupported("continuous-picture", parameters.getSupportedFocusModes())) {
            parameters.setFocusMode("continuous-picture");
            setCameraParameters(parameters);
        }
    }

    public void setFrontFacing(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

    /**
     * A null viewRect returns before any state changes. rect becomes both the clamping bounds and
     * the source rect of the focus matrix, while viewRect's right and bottom serve only as width
     * and height for the preview matrix. The same camera-space square is used for both focusing
     * and metering.
     */
    public void onTouchFocus(int x, int y, Rect rect, Rect viewRect) {
        if (viewRect == null) {
            return;
        }
        this.touchX = x;
        this.touchY = y;
        this.bounds = rect;
        updateFocusMatrix(new RectF(rect));
        Rect calculateFocusRect = calculateFocusRect(viewRect.right, viewRect.bottom);
        applyFocusAreas(calculateFocusRect, calculateFocusRect);
        startAutoFocus();
    }

    /**
     * Returns null both with no camera and when reading fails, so callers must check.
     */
    public Camera.Parameters getCameraParameters() {
        Camera camera = this.camera;
        if (camera != null) {
            try {
                return camera.getParameters();
            } catch (RuntimeException unused) {
                return null;
            }
        }
        return null;
    }

    /**
     * Failures are swallowed, so the camera keeps its previous parameters.
     */
    public void setCameraParameters(Camera.Parameters parameters) {
        Camera camera = this.camera;
        if (camera != null) {
            try {
                camera.setParameters(parameters);
            } catch (RuntimeException unused) {
            }
        }
    }

    /**
     * Setting camera to null turns later camera calls here into no-ops until openCamera runs.
     */
    public void releaseCamera() {
        Camera camera = this.camera;
        if (camera != null) {
            camera.release();
            this.camera = null;
        }
    }

    /**
     * Any open camera is released first; failures from Camera.open are not caught and reach the
     * caller. onOpened and the first autofocus run later on the handler thread, and only when a
     * ControllerCallback is set.
     */
    public void openCamera(int cameraId) {
        releaseCamera();
        Camera open = Camera.open(cameraId);
        this.camera = open;
        open.setErrorCallback(this.errorCallback);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CameraPreviewController.ControllerCallback controllerCallback = CameraController.this.controllerCallback;
                if (controllerCallback != null) {
                    controllerCallback.onOpened();
                    CameraController.this.startAutoFocus();
                }
            }
        });
    }

    /**
     * Copies each Camera.Size into android.util.Size; any failure, a null camera included, gives
     * null instead of an array.
     */
    public Size[] getSupportedPictureSizes2() {
        try {
            List<Camera.Size> supportedPictureSizes = this.camera.getParameters().getSupportedPictureSizes();
            Size[] sizeArr = new Size[supportedPictureSizes.size()];
            for (int i = 0; i < supportedPictureSizes.size(); i++) {
                Camera.Size size = supportedPictureSizes.get(i);
                sizeArr[i] = new Size(size.width, size.height);
            }
            return sizeArr;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Same conversion as for picture sizes, with an explicit null check on camera first.
     */
    public Size[] getSupportedPreviewSizes() {
        if (this.camera != null) {
            try {
                List<Camera.Size> supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();
                Size[] sizeArr = new Size[supportedPreviewSizes.size()];
                for (int i = 0; i < supportedPreviewSizes.size(); i++) {
                    Camera.Size size = supportedPreviewSizes.get(i);
                    sizeArr[i] = new Size(size.width, size.height);
                }
                return sizeArr;
            } catch (Exception unused) {
                return null;
            }
        }
        return null;
    }

    public void startPreview() {
        Camera camera = this.camera;
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Unlike startPreview, exceptions from stopPreview are not caught here.
     */
    public void stopPreview() {
        Camera camera = this.camera;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void setControllerCallback(CameraPreviewController.ControllerCallback controllerCallback) {
        this.controllerCallback = controllerCallback;
    }

    public void setFlashEnabled(boolean enabled) {
        this.flashOn = enabled;
        applyFlashMode();
    }

    /**
     * degrees is stored even with no camera, because updateFocusMatrix and updatePreviewMatrix
     * read displayOrientation later; a failure on the camera is only logged.
     */
    public void setDisplayOrientation(int degrees) {
        this.displayOrientation = degrees;
        Camera camera = this.camera;
        if (camera != null) {
            try {
                camera.setDisplayOrientation(degrees);
            } catch (Exception e) {
                Log.e("Camera1Api", "setDisplayOrientation", e);
            }
        }
    }

    /**
     * inverseMatrix holds the inverse of the matrix CameraHelper builds from facing, orientation
     * and the given view size.
     */
    public void updatePreviewMatrix(int width, int height) {
        this.inverseMatrix = new Matrix();
        Matrix matrix = new Matrix();
        CameraHelper.buildFocusMatrix(matrix, this.frontFacing, this.displayOrientation, width, height);
        matrix.invert(this.inverseMatrix);
    }

    /**
     * Example: a tap at 540,960 gives the square 468,888 to 612,1032 before clamping. The square
     * is then mapped through focusMatrix into camera area space and rounded to whole units.
     */
    public final Rect calculateFocusRect(int width, int height) {
        updatePreviewMatrix(width, height);
        Matrix matrix = this.inverseMatrix;
        if (matrix == null) {
            return null;
        }
        // A 144 px square centred on the touch point, kept inside the bounds
        int clampedX = ScreenUtils.clamp(this.touchX - 72, this.bounds.left, this.bounds.right - 144);
        int clampedY = ScreenUtils.clamp(this.touchY - 72, this.bounds.top, this.bounds.bottom - 144);
        return toRect(mapRect(new RectF(clampedX, clampedY, clampedX + 144, clampedY + 144)));
    }

    /**
     * Focus areas are set only when the camera reports a non-zero maximum and has a focus mode,
     * switching to auto where it is listed; metering areas need a positive maximum. Weight 1000 is
     * the top of the Camera.Area range. Both go in one setParameters call, so any exception leaves
     * the earlier parameters in place.
     */
    public final void applyFocusAreas(Rect rect, Rect meteringRect) {
        if (this.camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = this.camera.getParameters();
            String focusMode = parameters.getFocusMode();
            if (parameters.getMaxNumFocusAreas() != 0 && focusMode != null) {
                if (CameraHelper.isSupported("auto", parameters.getSupportedFocusModes())) {
                    parameters.setFocusMode("auto");
                }
                ArrayList arrayList = new ArrayList();
                arrayList.add(new Camera.Area(rect, 1000));
                parameters.setFocusAreas(arrayList);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                ArrayList meteringAreas = new ArrayList();
                meteringAreas.add(new Camera.Area(meteringRect, 1000));
                parameters.setMeteringAreas(meteringAreas);
            }
            this.camera.setParameters(parameters);
        } catch (Exception unused) {
        }
    }

    /**
     * Facing 1 is CameraInfo.CAMERA_FACING_FRONT, whose result is negated to offset the mirrored
     * image. Examples: a back sensor at 90 with rotation 0 gives 90; a front sensor at 270 with
     * rotation 0 gives (360 - 270) % 360 = 90, and with rotation 90 gives (360 - 0) % 360 = 0.
     */
    public int computeRotation(int rotation, int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        return cameraInfo.facing == 1 ? (360 - ((cameraInfo.orientation + rotation) % 360)) % 360 : ((cameraInfo.orientation - rotation) + 360) % 360;
    }

    /**
     * Flash is reapplied after attaching the texture, even if attaching failed, as long as a
     * camera is open.
     */
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        Camera camera = this.camera;
        if (camera != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (Exception e) {
                Log.e("Camera1Api", "setPreviewTexture", e);
            }
            applyFlashMode();
        }
    }
}
