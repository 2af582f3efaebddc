package app.camera.preview;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import app.camera.ScreenUtils;

/**
 * @Description: Camera API
 * 对CameraController、Camera2Api 进行了统一调用，通过useCamera2字段选择实际调用的类
 */
public class CameraPreviewController {
    // 监听内部Camera的打开和关闭
    public interface ControllerCallback {
        void onOpened();

        void onClosed();
    }

    public interface FrameCallback {
        void onFrame(byte[] data);
        void onError();

        /** A still capture is being taken (Camera2). */
        void onCaptureStart();

        /** The still capture was asked of the camera (Camera1), taken or not. */
        void onCaptureFinished();
    }

    public interface Listener2 {
    }

    public final Camera2Api camera2Api;
    public final CameraController cameraController;
    /**
     * false: CameraController
     * true: Camera2Api
     */
    public boolean useCamera2;

    public final Context context;
    public HandlerThread cameraThread;

    public final CameraManager cameraManager;

    public String backCameraId;
    public String frontCameraId;
    public String currentCameraId;
    public CameraCharacteristics backCharacteristics;
    public CameraCharacteristics frontCharacteristics;

    // 标识是否连续对焦
    public boolean focusMode;

    public CameraPreviewController(Context context, Listener2 listener, ControllerCallback cameraCallback) {
        this.context = context;
        cameraThread = new HandlerThread("CameraOpsThread");
        cameraThread.start();
        camera2Api = new Camera2Api(context, cameraThread);
        camera2Api.setControllerCallback(cameraCallback);
        cameraController = new CameraController(cameraThread);
        cameraController.setControllerCallback(cameraCallback);
        cameraManager = camera2Api.getCameraManager();
        initCameraIds();
    }

    /**
     * @Description: 选取尺寸
     */
    public final Size chooseOptimalSize(Size[] sizes, Size sz, double aspectRatio, boolean isPreview) {
        if (sizes == null) {
            return null;
        }

        Size s = null;
        double minDiff = Double.MAX_VALUE;
        // Uses the shorter side of sz as the reference height, so portrait and landscape inputs
        // give the same bound.
        int h = Math.min(sz.getWidth(), sz.getHeight());
        // For a 1080x1920 screen, h is 1080. Preview heights may reach 1620 and picture heights
        // 2160.
        float maxSize = isPreview ? 1.5F : 2;

        //分辨率高度不能小于屏幕，不能超过屏幕 maxSize 倍，比例差距不能超过0.01
        for (Size size : sizes) {
            // The width/height ratio minus the target. For 1920x1080 against 16/9 this is about
            // 0.0003, which passes the 0.01 check.
            double temp = (double) size.getWidth() / (double) size.getHeight() - aspectRatio;
            if (Math.abs(temp) > 0.01F) {
                continue;
            }

            // Heights must lie in [h, maxSize * h]. This keeps preview cost bounded while staying
            // at least screen-sharp.
            if (size.getHeight() < h || size.getHeight() > maxSize * h) {
                continue;
            }

            if (Math.abs(temp) < minDiff) {
                s = size;
                minDiff = Math.abs(temp);
            } else if (Math.abs(temp) == minDiff && s.getHeight() < size.getHeight()) {
                s = size;
            }
        }

        // This pass drops the ratio limit but keeps the height band. It then takes the closest
        // ratio.
        if (s == null) {
            minDiff = Double.MAX_VALUE;
            //不限比例差距，分辨率高度不能小于屏幕，不能超过屏幕 maxSize 倍
            for (Size size : sizes) {
                if (size.getHeight() > maxSize * h || size.getHeight() < h) {
                    continue;
                }
                double temp = (double) size.getWidth() / (double) size.getHeight() - aspectRatio;
                if (Math.abs(temp) < minDiff) {
                    s = size;
                    minDiff = Math.abs(temp);
                } else if (Math.abs(temp) == minDiff && s.getHeight() < size.getHeight()) {
                    s = size;
                }
            }
        }

        // minDiff is still MAX_VALUE here, since the second pass set nothing. This pass keeps only
        // the lower height bound.
        if (s == null) {
            //分辨率高度不能小于屏幕
            for (Size size : sizes) {
                if (size.getHeight() < h) {
                    continue;
                }

                double temp = (double) size.getWidth() / (double) size.getHeight() - aspectRatio;
                if (Math.abs(temp) < minDiff) {
                    s = size;
                    minDiff = Math.abs(temp);
                } else if (Math.abs(temp) == minDiff && s.getHeight() < size.getHeight()) {
                    s = size;
                }
            }
        }

        // When every size is shorter than h, the first listed size is returned whatever its ratio.
        if (s == null) {
            s = sizes[0];
        }

        return s;
    }

    public void setPreviewAndPictureSize(Point previewSize, Point pictureSize) {
        if (useCamera2) {
            camera2Api.setImageSize(pictureSize);
            camera2Api.setPreviewSize(previewSize);
        } else {
            Camera.Parameters mCameraConfig = cameraController.getCameraParameters();
            if (mCameraConfig != null) {
                mCameraConfig.setPreviewSize(previewSize.x, previewSize.y);
                mCameraConfig.setPictureSize(pictureSize.x, pictureSize.y);
                cameraController.setCameraParameters(mCameraConfig);
            }
        }
    }

    /**
     * 非LEGACY设备且有不小于屏幕长边的预览尺寸时才使用Camera2
     */
    public boolean isCamera2Compatible(CameraCharacteristics info) {
        if (info == null) {
            return false;
        }
        Integer level = info.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // The level is unboxed for the comparison, so a missing value would throw here.
        if (level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            return false;
        }
        Point screenSize = ScreenUtils.getScreenSize();
        int screenMinSize = Math.max(screenSize.x, screenSize.y);
        StreamConfigurationMap s = info.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] previewSizes = s.getOutputSizes(SurfaceTexture.class);
        boolean canUse = false;
        for (Size cur : previewSizes) {
            // Checking only the long side means a 1920x1080 output qualifies on a 1080x1920
            // screen.
            canUse = screenMinSize <= Math.max(cur.getHeight(), cur.getWidth());
            if (canUse) {
                break;
            }
        }
        return canUse;
    }

    public int getSensorOrientation() {
        return getCurrentCharacteristics().get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    public void selectCamera(boolean back) {
        CameraCharacteristics info;
        if (back) {
            currentCameraId = backCameraId;
            info = backCharacteristics;
        } else {
            currentCameraId = frontCameraId;
            info = frontCharacteristics;
        }

        // The backend is chosen per camera, so all later calls route on this flag. setFocusMode
        // runs after the choice so the stored mode reaches the backend that will be used.
        useCamera2 = isCamera2Compatible(info);
        setFocusMode(focusMode);
        if (useCamera2) {
            camera2Api.setEnabled(back);
            camera2Api.openCamera(currentCameraId, info);
        } else {
            // Camera1 ids are ints. A non-numeric or null id leaves the controller's previous id
            // in place without any error.
            try {
                cameraController.setFrontFacing(!back);
                cameraController.openCamera(Integer.parseInt(currentCameraId));
            } catch (Exception ignored) {

            }
        }
    }

    public void setFrameCallback(FrameCallback frameCallback) {
        if (useCamera2) {
            camera2Api.requestCapture(frameCallback);
        } else {
            cameraController.scheduleCapture(frameCallback);
        }
    }

    public void setFlashEnabled(boolean enabled) {
        camera2Api.setFlashEnabled(enabled);
        cameraController.setFlashEnabled(enabled);
    }

    public void setFocusMode(boolean continuousVideoPicture) {
        focusMode = continuousVideoPicture;
        if (useCamera2) {
            camera2Api.setFocusMode(continuousVideoPicture);
        } else {
            cameraController.setFocusMode(continuousVideoPicture);
        }
    }

    public void setPreviewTexture(SurfaceTexture mSurfaceTexture) {
        if (useCamera2) {
            camera2Api.setPreviewTexture(mSurfaceTexture);
        } else {
            cameraController.setPreviewTexture(mSurfaceTexture);
        }
    }

    public String getCurrentCameraId() {
        // A lazy default. An empty id falls back to frontCameraId and is stored.
        if (TextUtils.isEmpty(currentCameraId)) {
            currentCameraId = frontCameraId;
        }
        return currentCameraId;
    }

    /**
     * Only the first camera for each LENS_FACING value is kept. currentCameraId is set only
     * together with frontCameraId. Access errors are only logged, so ids may stay null.
     */
    public final void initCameraIds() {
        if (cameraManager == null) {
            return;
        }

        try {
            String[] ids = cameraManager.getCameraIdList();
            if (ids == null || ids.length <= 0) {
                return;
            }

            for (String id : ids) {
                CameraCharacteristics info = cameraManager.getCameraCharacteristics(id);
                if (info.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                    if (TextUtils.isEmpty(backCameraId)) {
                        backCameraId = id;
                        backCharacteristics = info;
                    }
                } else if (info.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                    if (TextUtils.isEmpty(frontCameraId)) {
                        frontCameraId = id;
                        currentCameraId = id;
                        frontCharacteristics = info;
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public CameraCharacteristics getCurrentCharacteristics() {
        // An empty current id maps to the front characteristics, matching getCurrentCameraId's
        // fallback.
        if (TextUtils.isEmpty(currentCameraId)) {
            return frontCharacteristics;
        } else {
            return currentCameraId.equals(backCameraId) ? backCharacteristics : frontCharacteristics;
        }
    }
    
    /**
     * On Camera2 this only releases handlers. On Camera1 it closes the camera, so a reopen is
     * needed before startPreview.
     */
    public void pausePreview() {
        if (useCamera2) {
            camera2Api.releaseHandlers();
        } else {
            cameraController.releaseCamera();
        }
    }

    /**
     * Releases both backends whatever useCamera2 says, because either may hold resources.
     */
    public void releaseCamera() {
        camera2Api.closeCamera();
        cameraController.releaseCamera();
    }

    public void startPreview() {
        if (useCamera2) {
            camera2Api.startPreviewRequest();
        } else {
            // Camera1 needs the display orientation set by hand. Camera2 handles it inside
            // startPreview.
            int rotate = displayRotationToDegrees(((WindowManager)
                    context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getRotation());
            // If the id cannot be parsed, orientation 0 is used and the preview still starts.
            int result = 0;
            try {
                result = cameraController.computeRotation(rotate, Integer.parseInt(
                        getCurrentCameraId()));
            } catch (Exception e) {

            }
            cameraController.setDisplayOrientation(result);
            cameraController.startPreview();
        }
    }

    public void stopRepeatingRequest() {
        if (useCamera2) {
            camera2Api.stopRepeatingRequest();
        } else {
            cameraController.stopPreview();
        }
    }

    public int displayRotationToDegrees(int displayRotation) {
        switch (displayRotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            // Values other than the four Surface constants are treated as 0 degrees.
            default:
                return 0;
        }
    }

    public boolean isBackCamera() {
        // False while no camera is selected.
        return currentCameraId == null ? false : currentCameraId.equals(backCameraId);
    }

    /**
     * @Description: 从相机支持的拍照尺寸中选取与给定比例最接近的尺寸
     */
    public Size choosePictureSize(Size sz, double aspectRatio) {
        Size[] sizes;
        if (useCamera2) {
            // Camera2 sizes come from the current camera's JPEG outputs. Camera1 sizes come from
            // the controller. Both go through the same non-preview selection, with the 2x height
            // cap.
            StreamConfigurationMap config = getCurrentCharacteristics().get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            sizes = config.getOutputSizes(ImageFormat.JPEG);
        } else {
            sizes = cameraController.getSupportedPictureSizes2();
        }
        return chooseOptimalSize(sizes, sz, aspectRatio, false);
    }

    /**
     * @Description: 从相机支持的预览尺寸中选取与给定比例最接近的尺寸
     */
    public Size choosePreviewSize(Size sz, double aspectRatio) {
        Size[] sizes;
        if (useCamera2) {
            StreamConfigurationMap config = getCurrentCharacteristics().get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            sizes = config.getOutputSizes(SurfaceTexture.class);
        } else {
            sizes = cameraController.getSupportedPreviewSizes();
        }
        return chooseOptimalSize(sizes, sz, aspectRatio, true);
    }

    /**
     * pictureRect is used only by the Camera1 path. Camera2 maps the point using the sensor
     * characteristics instead.
     */
    public void setFocusPoint(int x, int y, Rect pictureRect, Rect viewRect) {
        if (useCamera2) {
            camera2Api.setFocusPoint(x, y, viewRect, getCurrentCharacteristics());
        } else {
            cameraController.onTouchFocus(x, y, viewRect, pictureRect);
        }
    }
}
