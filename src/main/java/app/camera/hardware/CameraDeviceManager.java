package app.camera.hardware;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.camera.base.core.preview.core.MaskLayer;
import app.camera.core.base.device.DeviceListener;
import app.data.db.model.CameraSize;

/**
 * Opens the cameras; each open device is a Camera2Controller over android.hardware.Camera.
 */
public class CameraDeviceManager {
    public static final CameraDeviceManager instance = new CameraDeviceManager();

    public static CameraDeviceManager getInstance() {
        return instance;
    }

    public Camera2Controller openCamera(int cameraId) {
        return new Camera2Controller(cameraId, Camera.open(cameraId));
    }

    /**
     * One open camera. Flash indexes follow CameraPrefs: 0 auto, 1 off, 2 on, 3 torch.
     */
    public static class Camera2Controller implements MaskLayer.Info {
        public static final String[] FLASH_MODES = {Camera.Parameters.FLASH_MODE_AUTO,
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON,
                Camera.Parameters.FLASH_MODE_TORCH};
        public final int cameraId;
        public final Camera camera;
        public CameraSize frameSize;
        public CameraSize renderSize;
        public float zoomScale = 1f;

        public Camera2Controller(int cameraId, Camera camera) {
            this.cameraId = cameraId;
            this.camera = camera;
        }

        public Camera.Parameters getParameters() {
            return camera.getParameters();
        }

        public void applyParameters(Camera.Parameters parameters, int mode) {
            camera.setParameters(parameters);
        }

        public void reconnect() throws IOException {
            camera.reconnect();
        }

        public void closeDevice() {
            camera.release();
        }

        @Override
        public boolean supportsAutoFocus() {
            List<String> modes = getParameters().getSupportedFocusModes();
            return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        public boolean isCamera2() {
            return false;
        }

        public void startPreview() {
            camera.startPreview();
        }

        public void stopPreview() {
            camera.stopPreview();
        }

        /** Drops a pending focus run. */
        public void reset() {
            camera.cancelAutoFocus();
        }

        public void autoFocus(Camera.AutoFocusCallback callback) {
            camera.autoFocus(callback);
        }

        public void setAutoFocusMoveCallback(Camera.AutoFocusMoveCallback callback) {
            camera.setAutoFocusMoveCallback(callback);
        }

        public void setDeviceListener(DeviceListener listener) {
            camera.setErrorCallback(listener);
        }

        public void setStateCallback(Camera.OnZoomChangeListener callback) {
            camera.setZoomChangeListener(callback);
        }

        public void setPreviewCallback(Camera.PreviewCallback callback) {
            camera.setPreviewCallback(callback);
        }

        public void setPreviewTexture(SurfaceTexture texture) {
            try {
                camera.setPreviewTexture(texture);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void setRotation(int rotation) {
            camera.setDisplayOrientation(rotation);
        }

        public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback jpeg) {
            camera.takePicture(shutter, null, jpeg);
        }

        public String getFlashModeName() {
            return getParameters().getFlashMode();
        }

        public void setFlashMode(Camera.Parameters parameters, int index) {
            List<String> modes = parameters.getSupportedFlashModes();
            if (index >= 0 && index < FLASH_MODES.length && modes != null && modes.contains(FLASH_MODES[index])) {
                parameters.setFlashMode(FLASH_MODES[index]);
                applyParameters(parameters, 0);
            }
        }

        public void setFlashModeIndex(int index) {
            setFlashMode(getParameters(), index);
        }

        public Bundle getEventData() {
            Bundle data = new Bundle();
            data.putInt("camera_id_i", cameraId);
            data.putString("flash_mode_s", getFlashModeName());
            return data;
        }

        public List<CameraSize> getSupportedPreviewSizes() {
            return toSizes(getParameters().getSupportedPreviewSizes());
        }

        public List<CameraSize> getSupportedPictureSizes() {
            return toSizes(getParameters().getSupportedPictureSizes());
        }

        public static List<CameraSize> toSizes(List<Camera.Size> sizes) {
            List<CameraSize> result = new ArrayList<>();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    result.add(new CameraSize(size.width, size.height));
                }
            }
            return result;
        }

        public void setPreviewSize(CameraSize size) {
            Camera.Parameters parameters = getParameters();
            parameters.setPreviewSize(size.getWidth(), size.getHeight());
            applyParameters(parameters, 0);
        }

        public void setPictureSize(CameraSize size) {
            Camera.Parameters parameters = getParameters();
            parameters.setPictureSize(size.getWidth(), size.getHeight());
            applyParameters(parameters, 0);
        }

        public void setFrameSize(CameraSize size) {
            frameSize = size;
        }

        public void setRenderSize(CameraSize size) {
            renderSize = size;
        }

        public void setFocusRect(Rect rect) {
            Camera.Parameters parameters = getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(rect, 1000));
                parameters.setFocusAreas(areas);
                applyParameters(parameters, 1);
            }
        }

        /** The largest zoom ratio as a scale, 1 when zoom is not supported. */
        public float getMaxZoomScale() {
            Camera.Parameters parameters = getParameters();
            if (!parameters.isZoomSupported() || parameters.getZoomRatios() == null) {
                return 1f;
            }
            return parameters.getZoomRatios().get(parameters.getMaxZoom()) / 100f;
        }

        /** Picks the first zoom index whose ratio reaches the scale. */
        public void setZoomScale(float scale) {
            zoomScale = scale;
            Camera.Parameters parameters = getParameters();
            List<Integer> ratios = parameters.getZoomRatios();
            if (!parameters.isZoomSupported() || ratios == null) {
                return;
            }
            int index = 0;
            while (index < parameters.getMaxZoom() && ratios.get(index) < scale * 100) {
                index++;
            }
            parameters.setZoom(index);
            applyParameters(parameters, 0);
        }
    }
}
