package app.camera.preview;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.media.ImageReader;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.camera.ScreenUtils;

public class Camera2Api {

    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder requestBuilder;

    public Handler backgroundHandler;

    public Point imageSize;
    public Point previewSize;
    public Integer jpegQuality = 95;
    public ImageReader imageReader;
    public CameraManager cameraManager;
    public CameraPreviewController.ControllerCallback controllerCallback;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ConditionVariable cameraClosedLock = new ConditionVariable();

    // Image available listener
    public final ImageReader.OnImageAvailableListener onImageAvailableListener = reader -> {
        Image image = null;
        try {
            image = reader.acquireNextImage();
            if (image == null) return;

            // JPEG output has a single plane, so plane 0 holds the whole encoded file; the bytes
            // are copied out before the image is closed.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            if (buffer != null) {
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                if (this.frameCallback != null) {
                    this.frameCallback.onFrame(data);
                }
            }
        } catch (AssertionError | Exception e) {
            e.printStackTrace();
        } finally {
            // Images are closed on every path, including a throwing callback, so the reader's
            // buffers are always returned.
            if (image != null) {
                image.close();
            }
        }
    };

    public final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            Camera2Api.this.cameraDevice = cameraDevice;
            // Session creation needs outputSurfaces; if setPreviewTexture has not run yet this
            // does nothing and createSession builds the session later when surfaces arrive.
            createCaptureSession();
            cameraOpening = true;
            if (controllerCallback != null) {
                controllerCallback.onOpened();
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            cameraOpening = false;
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            cameraOpening = false;
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            cameraOpening = false;
            cameraClosedLock.open();
        }
    };

    public final CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            captureSession = session;
            if (mainHandler == null) return;
            // The preview-started callback runs on the main thread and is dropped if the device
            // closed before the post runs.
            mainHandler.post(() -> {
                if (cameraDevice == null) return;
                if (controllerCallback != null) {
                    controllerCallback.onOpened();
                }
            });
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }
    };

    /**
     * Runs on the background thread so it is ordered after pending session work; onClosed then
     * opens cameraClosedLock.
     */
    public final Runnable closeCameraRunnable = new Runnable() {
        public void run() {
            if (cameraDevice != null) {
                cameraDevice.close();
            }
            cameraDevice = null;
            captureSession = null;
            outputSurfaces = null;
        }
    };

    public List<Surface> outputSurfaces;
    public Surface previewSurface;

    public Camera2Api(Context context, HandlerThread handlerThread) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        backgroundHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    triggerCapture();
                }
            }
        };
    }

    /**
     * After this, openCamera, closeCamera, requestCapture and setRepeatingRequest dereference a
     * null backgroundHandler; createSession instead closes the device.
     */
    public void releaseHandlers() {
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(null);
            backgroundHandler = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    public void setFocusPoint(int x, int y, Rect focusbounds, CameraCharacteristics characteristics) {
        this.focusX = x;
        this.focusY = y;
        // The same Rect feeds both focusRect and focusBounds; the transform is rebuilt from these
        // bounds on each call.
        this.focusRect = focusbounds;
        this.focusBounds = focusbounds;

        RectF activebounds = new RectF(focusBounds);
        configureTransform(characteristics, activebounds);
    }

    /** Continuous focus drops the tapped point, so the next preview request focuses continuously. */
    public void setFocusMode(boolean continuous) {
        if (continuous) {
            focusRect = null;
        }
    }

    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        previewSurface = new Surface(surfaceTexture);

        // Setup the ImageReader for JPEG capture
        imageReader = ImageReader.newInstance(imageSize.x, imageSize.y, ImageFormat.JPEG, 5);
        imageReader.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler);

        List<Surface> surfaces = new ArrayList<>();
        surfaces.add(previewSurface);
        surfaces.add(imageReader.getSurface());
        createSession(surfaces);
    }

    public boolean setupFocusRegions() {
        if (requestBuilder == null) return false;

        // Falls back to the full active array when the request has no crop region set.
        cropRegion = requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        if (cropRegion == null) {
            cropRegion = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        }

        if (focusRect != null && focusBounds != null && cropRegion != null) {
            // A tap point switches to single-shot AF with one max-weight region plus an AE
            // precapture; without one, focus stays continuous.
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);

            Rect rect = computeFocusRect();
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS,
                    new MeteringRectangle[]{
                            new MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX)
                    });

            // Trigger AF
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            return true;
        } else {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            return false;
        }
    }

    public int focusX;
    public int focusY;
    public long focusStartTime;
    public int captureState = 0;
    public Rect focusBounds;
    public boolean focused = false;
    public boolean captureRequested = false;
    public CameraPreviewController.FrameCallback frameCallback;

    public int maxRetries = 10;
    public int remainingRetries = maxRetries;
    public boolean cameraOpening = false;

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Sets captureState from focus each frame: 4 once AF has left ACTIVE_SCAN (or was never
     * reported) and a capture is pending, else 0, so the switch below only sees 0 or 4.
     */
    public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
            Integer mAfState = result.get(CaptureResult.CONTROL_AF_STATE);

            if (mAfState != null) {
                focused = mAfState != CaptureRequest.CONTROL_AF_STATE_ACTIVE_SCAN;
            }

            if (focused && captureRequested) {
                captureState = 4;
            } else {
                captureState = 0;
            }

            switch (captureState) {
                case 0:
                    if (captureRequested) {
                        // Each completed preview frame while still scanning uses one retry; after
                        // maxRetries (10) frames the capture goes ahead unfocused and the budget
                        // is refilled for the next request.
                        if (remainingRetries > 0) {
                            remainingRetries--;
                        } else {
                            captureState = 4;
                            remainingRetries = maxRetries;
                        }
                    }
                    break;

                case 4:
                    // Throttles stills to one per 1300 ms; -1 forces an immediate capture.
                    // focusStartTime starts at 0, so the first check compares against the epoch
                    // and passes at once.
                    if (focusStartTime == -1 || System.currentTimeMillis() - focusStartTime >= 1300) {
                        captureState = 0;
                        triggerCapture();
                        focusStartTime = System.currentTimeMillis();
                    }
                    break;
            }
        }
    };


    public void requestCapture(CameraPreviewController.FrameCallback fcb) {
        this.frameCallback = fcb;
        captureRequested = true;
        // Fallback: if focus never settles through captureCallback, message 0 fires triggerCapture
        // after 1300 ms. triggerCapture removes this message, so a callback-driven capture cancels
        // it.
        backgroundHandler.sendEmptyMessageDelayed(0, 1300);
    }


    public Rect cropRegion = null;
    public Matrix transformMatrix;
    public RectF activeArrayRect;
    public Rect focusRect = null;

    public final Rect computeFocusRect() {
        int x = focusX;
        int y = focusY;

        // The focus square is one fifth of the bounds width, clamped to stay inside the bounds.
        // Example: width 1000 gives size 200; a tap at x=50 with left 0 gives left 0, not -50.
        int size = focusBounds.width() / 5;
        int halfSize = size / 2;
        int left = ScreenUtils.clamp(x - halfSize, focusBounds.left, focusBounds.right - size);
        int top = ScreenUtils.clamp(y - halfSize, focusBounds.top, focusBounds.bottom - size);

        RectF rect = new RectF(left, top, left + size, top + size);
        rect = mapRectWithTransform(rect);
        return toRect(rect);
    }


    public final Rect toRect(RectF rectF) {
        Rect rect = new Rect();
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
        return rect;
    }


    public void setFlashEnabled(boolean enabled) {
        this.flashEnabled = enabled;
    }


    public CameraCharacteristics characteristics;
    public boolean flashEnabled;

    public void openCamera(String cameraId, CameraCharacteristics cc) {
        characteristics = cc;
        if (cameraDevice != null) {
            startPreviewRequest();
            if (controllerCallback != null) {
                controllerCallback.onOpened();
            }
        } else if (cameraOpening) {
            // While an open is in flight, retries every 100 ms instead of calling
            // CameraManager.openCamera a second time for the same device.
            backgroundHandler.postDelayed(() -> openCamera(cameraId, cc), 100);
        } else {
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        cameraManager.openCamera(cameraId, deviceStateCallback, backgroundHandler);
                    } catch (CameraAccessException e) {
                    }
                }
            });
        }
    }


    public void setPreviewSize(Point setpreview) {
        this.previewSize = setpreview;
    }


    public RectF mapRectWithTransform(RectF source) {
        RectF mapped = new RectF();
        transformMatrix.mapRect(mapped, source);
        return mapped;
    }


    public void startPreviewRequest() {
        try {
            requestBuilder = createRequestBuilder(CameraDevice.TEMPLATE_PREVIEW);
            if (requestBuilder == null) return;

            boolean focusing = setupFocusRegions();

            if (previewSurface != null) {
                requestBuilder.addTarget(previewSurface);
            }

            // A tapped point's START triggers go out in a single capture; the repeating request
            // then carries IDLE, so it does not restart AF and precapture on every frame.
            if (focusing) {
                capture(requestBuilder.build(), captureCallback);
                requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            }
            setRepeatingRequest(requestBuilder.build(), captureCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void configureTransform(CameraCharacteristics characteristics, RectF previewRect) {

        Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Integer rotation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

        int orientation = (rotation != null) ? rotation : 90;
        activeArrayRect = new RectF(rect);
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        boolean isFrontCamera = (facing != null) && (facing == CameraCharacteristics.LENS_FACING_FRONT);
        transformMatrix = buildTransformMatrix(isFrontCamera, orientation, previewRect);
    }

    public final Matrix buildTransformMatrix(boolean isFrontCamera, int sensorOrientation, RectF previewRect) {
        Matrix matrix = new Matrix();
        // Front lenses mirror the image, so x is flipped before rotating by the sensor
        // orientation.
        float scaleX = isFrontCamera ? -1 : 1;
        matrix.setScale(scaleX, 1);

        // Apply sensor rotation
        matrix.postRotate(-sensorOrientation);
        // Maps previewRect in place; the caller's RectF is changed to the rotated bounds used as
        // the source for the fit below.
        matrix.mapRect(previewRect);

        // Map to active array
        Matrix fitMatrix = new Matrix();
        fitMatrix.setRectToRect(previewRect, activeArrayRect, Matrix.ScaleToFit.FILL);

        // Order matters: the flip and rotation apply first, then the fit into the active array,
        // giving preview coordinates to sensor coordinates.
        matrix.setConcat(fitMatrix, matrix);
        return matrix;
    }


    public void setImageSize(Point point) {
        this.imageSize = point;
    }

    public void setEnabled(boolean enabled) {
    }

    public void capture(CaptureRequest request, CameraCaptureSession.CaptureCallback captureCallback) {
        if (captureSession == null) return;
        try {
            captureSession.capture(request, captureCallback, backgroundHandler);
        } catch (Exception e) {
        }
    }

    public final void createCaptureSession() {
        if (cameraDevice != null && outputSurfaces != null) {
            try {
                cameraDevice.createCaptureSession(outputSurfaces, sessionStateCallback, backgroundHandler);
            } catch (CameraAccessException e) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }
    }

    public void createSession(List<Surface> surfaces) {

        if (backgroundHandler == null) {
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            return;
        }

        // Surfaces are stored on the background thread so they are ordered with the device
        // callbacks; if the device is not open yet, onOpened picks them up via
        // createCaptureSession.
        backgroundHandler.post(() -> {
            outputSurfaces = surfaces;
            if (cameraDevice != null && surfaces != null) {
                try {
                    cameraDevice.createCaptureSession(surfaces, sessionStateCallback, backgroundHandler);
                } catch (CameraAccessException e) {
                    cameraDevice.close();
                    cameraDevice = null;
                }
            }
        });

    }

    public final void triggerCapture() {
        if (frameCallback != null) {
            frameCallback.onCaptureStart();
        }

        try {
            CaptureRequest.Builder rb = createRequestBuilder(CameraDevice.TEMPLATE_STILL_CAPTURE);
            if (rb == null) {
                stopRepeatingRequest();
                if (frameCallback != null) {
                    frameCallback.onFrame(null);
                }
                return;
            }

            rb.addTarget(imageReader.getSurface());
            rb.set(CaptureRequest.CONTROL_CAPTURE_INTENT,
                    CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
            rb.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            rb.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            // JPEG_QUALITY takes a byte; 95 fits, values above 127 would wrap.
            rb.set(CaptureRequest.JPEG_QUALITY, jpegQuality.byteValue());


            int flashMode = 0;

            // Uses torch mode so the light stays on for the single capture frame.
            if (flashEnabled && characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)) {
                flashMode = CaptureRequest.FLASH_MODE_TORCH;
            }
            rb.set(CaptureRequest.FLASH_MODE, flashMode);
            capture(rb.build(), captureCallback);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        // Clears the pending fallback and the request flag so one requestCapture yields one still;
        // the repeating preview is then stopped and stays stopped until startPreviewRequest runs
        // again.
        backgroundHandler.removeMessages(0);
        captureRequested = false;
        stopRepeatingRequest();
    }

    public void stopRepeatingRequest() {
        if (captureSession == null) return;
        try {
            captureSession.stopRepeating();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CaptureRequest.Builder createRequestBuilder(int template) throws CameraAccessException {
        if (cameraDevice == null) return null;
        return cameraDevice.createCaptureRequest(template);
    }


    public void setControllerCallback(CameraPreviewController.ControllerCallback controllerCallback) {
        this.controllerCallback = controllerCallback;
    }

    public void closeCamera() {
        // Blocks the caller up to 2000 ms for onClosed. If the device was already null, onClosed
        // never fires and this waits the full timeout.
        cameraClosedLock.close();
        backgroundHandler.post(closeCameraRunnable);
        if (!cameraClosedLock.block(2000)) {
            Log.e("Camera2Api", "Timeout closing camera");
        }
    }

    public void setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback captureCallback) {
        if (captureSession == null) return;
        backgroundHandler.post(() -> {
            try {
                captureSession.setRepeatingRequest(request, captureCallback, backgroundHandler);
            } catch (Exception e) {
            }
        });
    }
}
