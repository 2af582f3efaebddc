package app.camera.hardware;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

import app.camera.base.core.preview.core.CameraCapabilities;
import app.camera.core.base.device.DeviceListener;
import app.data.db.model.CameraSize;

/**
 * Opens the cameras; each open device is a Camera2Controller over the CameraProxy that
 * CameraProxyFactory makes (the Camera2 controller, or the Camera1 one where Camera2 is refused).
 */
public class CameraDeviceManager {
    public static final CameraDeviceManager instance = new CameraDeviceManager();

    public static CameraDeviceManager getInstance() {
        return instance;
    }

    public Camera2Controller openCamera(int cameraId) {
        return new Camera2Controller(CameraProxyFactory.create(cameraId));
    }

    /**
     * One open camera. Without Camera.Parameters (Camera2) the view sets sizes, flash, zoom and
     * focus area through the device. Flash indexes follow CameraPrefs: 0 auto, 1 off, 2 on, 3 torch.
     */
    public static class Camera2Controller implements CameraCapabilities.Info {
        public static final String[] FLASH_MODES = {Camera.Parameters.FLASH_MODE_AUTO,
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON,
                Camera.Parameters.FLASH_MODE_TORCH};
        public final CameraProxy device;
        public CameraSize frameSize;
        public CameraSize renderSize;

        public Camera2Controller(CameraProxy device) {
            this.device = device;
        }

        public Camera.Parameters getParameters() {
            return device.getParameters();
        }

        public void applyParameters(Camera.Parameters parameters, int mode) {
            device.setRotation(mode);
            device.setParameters(parameters);
        }

        public void reconnect() throws IOException {
            device.closeDevice();
        }

        public void closeDevice() {
            device.release();
        }

        @Override
        public boolean supportsAutoFocus() {
            return isCamera2();
        }

        public boolean isCamera2() {
            return device instanceof app.camera.hardware.Camera2Controller;
        }

        public void startPreview() {
            device.startPreview();
        }

        public void stopPreview() {
            device.stopPreview();
        }

        /** Drops a pending focus run. */
        public void reset() {
            device.cancelAutoFocus();
        }

        public void autoFocus(Camera.AutoFocusCallback callback) {
            device.setAutoFocusCallback(callback);
        }

        public void setAutoFocusMoveCallback(Camera.AutoFocusMoveCallback callback) {
            device.setAutoFocusMoveCallback(callback);
        }

        public void setDeviceListener(DeviceListener listener) {
            device.setErrorCallback(listener);
        }

        public void setStateCallback(Camera.OnZoomChangeListener callback) {
            device.setZoomChangeListener(callback);
        }

        public void setPreviewCallback(Camera.PreviewCallback callback) {
            device.setPreviewCallback(callback);
        }

        public void setPreviewTexture(SurfaceTexture texture) {
            device.setPreviewTexture(texture);
        }

        /** The display orientation; on Camera2 (no parameters) also the picture's rotation. */
        public void setRotation(int rotation) {
            device.setDisplayOrientation(rotation);
            if (isCamera2()) {
                device.setRotation(rotation);
            }
        }

        public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback jpeg) {
            device.takePicture(shutter, null, jpeg);
        }

        public String getFlashModeName() {
            int index = device.getFlashMode();
            return index >= 0 && index < FLASH_MODES.length ? FLASH_MODES[index] : null;
        }

        public void setFlashMode(Camera.Parameters parameters, int index) {
            List<String> modes = parameters.getSupportedFlashModes();
            if (index >= 0 && index < FLASH_MODES.length && modes != null && modes.contains(FLASH_MODES[index])) {
                parameters.setFlashMode(FLASH_MODES[index]);
                applyParameters(parameters, 0);
            }
        }

        public void setFlashModeIndex(int index) {
            device.setFlashMode(index);
        }

        public Bundle getEventData() {
            return device.saveState();
        }

        public List<CameraSize> getSupportedPreviewSizes() {
            return device.getSupportedPreviewSizes();
        }

        public List<CameraSize> getSupportedPictureSizes() {
            return device.getSupportedPictureSizes();
        }

        public void setPreviewSize(CameraSize size) {
            device.setPreviewSize(size);
        }

        public void setPictureSize(CameraSize size) {
            device.setPictureSize(size);
        }

        public void setFrameSize(CameraSize size) {
            frameSize = size;
        }

        public void setRenderSize(CameraSize size) {
            renderSize = size;
        }

        public void setFocusRect(Rect rect) {
            device.setFocusArea(rect);
        }

        public float getMaxZoomScale() {
            return device.getMaxZoom();
        }

        public void setZoomScale(float scale) {
            device.setZoomRatio(scale);
        }
    }
}
