/*
 * Keeps one process-wide holder for the legacy camera API. The constructor enumerates camera info
 * and picks the first back- and front-facing ids, and openCamera gets a controller, caches its
 * parameters and applies them. From those parameters it derives the picture size closest to the
 * screen aspect and the crop ratios on offer. Closing can be deferred: before releaseDeadline,
 * closeCamera only stops preview and posts message 1 to a background handler, which calls
 * closeCamera again unless the camera was reopened. The handler synchronizes on the holder, as the
 * mutating methods do.
 */
package app.camera.hardware;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.camera.LogUtils;
import app.camera.ScreenUtils;
import app.camera.core.preview.crop.CropRatio;
import app.data.db.model.AspectMatcher;
import app.data.db.model.CameraSize;

public class CameraHolder {

    public Camera.Parameters parameters;
    public static CameraHolder instance;
    public final Handler handler;
    public final List<CropRatio> cropRatios = new ArrayList<>();
    public int cameraCount = 0;
    public int currentCameraId = -1;
    public int backCameraId = -1;
    public int frontCameraId = -1;
    public Camera.CameraInfo[] cameraInfos = null;
    public CameraDeviceManager.Camera2Controller cameraProxy;
    public boolean opened;
    /**
     * Wall-clock milliseconds before which closeCamera stops preview instead of releasing the
     * device; openCamera resets it to 0, so later closes release at once.
     */
    public long releaseDeadline;
    public CameraSize fullScreenSize;

    //use for mock
    public static CameraDeviceManager.Camera2Controller[] cameraProxies;
    /**
     * When non-null, the constructor uses these infos instead of querying the device, and
     * openCamera takes its controller from cameraProxies indexed by camera id.
     */
    public static Camera.CameraInfo[] presetCameraInfos;

    static {
        new ArrayList<>();
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    }

    public CameraHolder() {
        HandlerThread handlerThread = new HandlerThread("Camera Holder Thread");
        handlerThread.start();
        handler = new HolderHandler(handlerThread.getLooper());

        try {
            if (presetCameraInfos != null) {
                cameraInfos = presetCameraInfos;
                cameraCount = cameraInfos.length;
            } else {
                cameraCount = Camera.getNumberOfCameras();
                cameraInfos = new Camera.CameraInfo[cameraCount];
                for (int i = 0; i < cameraCount; i++) {
                    cameraInfos[i] = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cameraInfos[i]);
                }
            }

            // Only the first camera of each facing is kept, because each id is assigned only while
            // it is still -1.
            for (int i = 0; i < cameraCount; i++) {
                if (backCameraId == -1 && cameraInfos[i].facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    backCameraId = i;
                } else if (frontCameraId == -1 && cameraInfos[i].facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontCameraId = i;
                }
            }
        } catch (RuntimeException e) {
            // If the camera service throws while being queried, ids 0 and 1 are assumed without
            // checking cameraCount.
            backCameraId = 0;
            frontCameraId = 1;
        }
    }

    public static synchronized CameraHolder getInstance() {
        if (instance == null) {
            instance = new CameraHolder();
        }
        return instance;
    }

    /**
     * Returns the shared list itself, not a copy. It is empty while no camera parameters are
     * loaded, and once filled it is returned unchanged until openCamera or closeCamera clears it.
     */
    public synchronized List<CropRatio> getSupportedCropRatios() {
        if (parameters == null) {
            cropRatios.clear();
            return cropRatios;
        }
        if (cropRatios != null && cropRatios.size() > 0) {
            return cropRatios;
        }
        // Called for its side effect of setting CropRatio's static preview width and height; the
        // returned size is not used here.
        getFullScreenSize();
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        for (Camera.Size size : supportedPictureSizes) {
            CameraSize cameraSize = new CameraSize(size.width, size.height);
            AspectMatcher matcher16x9 = CropRatio.forType(CropRatio.CROP_TYPE_16_9);
            AspectMatcher matcher4x3 = CropRatio.forType(CropRatio.CROP_TYPE_4_3);

            // Each supported size is tested against 16:9 before 4:3, with a tolerance of 0.05.
            // Each type is added at most once, and the list order follows which matching size
            // appears first.
            if (matcher16x9.matches(cameraSize, 0.05f) && !cropRatios.contains(CropRatio.CROP_TYPE_16_9)) {
                cropRatios.add(CropRatio.CROP_TYPE_16_9);
                continue;
            }

            if (matcher4x3.matches(cameraSize, 0.05f) && !cropRatios.contains(CropRatio.CROP_TYPE_4_3)) {
                cropRatios.add(CropRatio.CROP_TYPE_4_3);
                continue;
            }

        }

        return cropRatios;
    }

    /**
     * Needs parameters to be loaded, since it reads supported picture sizes without a null check.
     * The result is cached until openCamera clears it.
     */
    public CameraSize getFullScreenSize() {

        if (fullScreenSize != null) {
            return fullScreenSize;
        }
        boolean hasGot = false;
        // A 1x1 baseline (ratio 1) is the value to beat. If no size is strictly closer than that,
        // the result falls back to 16x9.
        CameraSize closestSupports = new CameraSize(1, 1);
        float expectWidth = closestSupports.getWidth();
        float expectHeight = closestSupports.getHeight();
        Point size = ScreenUtils.getScreenSize();
        float screenWidth = size.x;
        float screenHeight = size.y;
        float screenWHRatio = screenHeight / screenWidth;
        float diffValue = Math.abs(expectWidth / expectHeight - screenWHRatio);

        List<Camera.Size> list = parameters.getSupportedPictureSizes();
        for (Camera.Size cs : list) {
            float currentWidth = cs.width;
            float currentHeight = cs.height;

            LogUtils.d("CameraHolder", "getFullScreenCameraSupportedSize width = " + cs.width + "   height = " + cs.height);
            // For example, on a 1080x2340 screen the ratio is 2.1667 and the baseline difference
            // is 1.1667. A 4000x3000 size (1.333, diff 0.833) beats the baseline, and 1920x1080
            // (1.778, diff 0.389) then beats that. Ties keep the earlier size.
            float dv = Math.abs(currentWidth / currentHeight - screenWHRatio);
            if (diffValue > dv) {
                hasGot = true;
                diffValue = Math.abs(dv);
                closestSupports = new CameraSize(cs.width, cs.height);
            }
        }
        LogUtils.d("CameraHolder", "getFullScreenCameraSupportedSize final width = " + closestSupports.getWidth() + "   height = " + closestSupports.getHeight());
        if (hasGot) {
            fullScreenSize = closestSupports;
        } else {
            fullScreenSize = new CameraSize(16, 9);
        }

        CropRatio.previewWidth = fullScreenSize.getWidth();
        CropRatio.previewHeight = fullScreenSize.getHeight();

        return fullScreenSize;
    }

    /**
     * Asking for a different id closes the current device first. Asking for the same id reconnects
     * and reapplies the cached parameters. IO and runtime failures are rethrown as
     * CameraException.
     */
    public synchronized CameraDeviceManager.Camera2Controller openCamera(int cameraId) throws CameraException {

        if (cameraProxy != null){
            if (currentCameraId != cameraId){
                cameraProxy.closeDevice();
                cropRatios.clear();
                cameraProxy = null;
                currentCameraId = -1;
            }
        }

        if (cameraProxy == null) {
            try {
                if (presetCameraInfos == null) {
                    cameraProxy = CameraDeviceManager.getInstance().openCamera(cameraId);
                } else {
                    if (cameraProxies == null) {
                        // Mock mode without controllers fails here, and the catch below turns this
                        // into a CameraException.
                        throw new RuntimeException();
                    }

                    cameraProxy = cameraProxies[cameraId];
                }

                currentCameraId = cameraId;
                //从当前打开的相机cameraProxy 获取parameters, 并配置
                parameters = cameraProxy.getParameters();
                // Cleared so the full-screen size is recomputed from the new device's picture
                // sizes.
                fullScreenSize = null;
                cameraProxy.applyParameters(parameters, 0);
            } catch (RuntimeException e) {
                throw new CameraException(e);
            }
        } else {
            try {
                cameraProxy.reconnect();
                cameraProxy.applyParameters(parameters, 0);
            } catch (IOException e) {
                throw new CameraException(e);
            } catch (RuntimeException e) {
                throw new CameraException(e);
            }
        }

        opened = true;
        // Cancels any pending deferred close so that it cannot release the camera that was just
        // reopened.
        handler.removeMessages(1);
        releaseDeadline = 0;
        return cameraProxy;
    }

    public synchronized void closeCamera() {
        if (cameraProxy == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // While the deadline has not passed, preview is stopped once, guarded by opened, and a
        // release is scheduled for when the deadline expires.
        if (now < releaseDeadline) {
            if (opened) {
                opened = false;
                cameraProxy.stopPreview();
            }

            handler.sendEmptyMessageDelayed(1, releaseDeadline - now);
        } else {
            // A full release also drops the parameters, so getSupportedCropRatios returns an empty
            // list until the next open.
            cameraProxy.setAutoFocusMoveCallback(null);
            opened = false;
            cameraProxy.closeDevice();
            cropRatios.clear();
            cameraProxy = null;
            parameters = null;
            currentCameraId = -1;
        }
    }

    public static boolean isOpened(CameraHolder holder) {
        return holder.opened;
    }

    public class HolderHandler extends Handler {
        public HolderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                synchronized (CameraHolder.this) {
                    // The opened check covers a message that was already being handled when
                    // openCamera ran.
                    if (!isOpened(CameraHolder.this)) {
                        closeCamera();
                    }
                }
            }
        }
    }
}
