/*
 * Declares the camera operations the app calls on a device (preview, focus, zoom, flash, sizes,
 * capture and shutdown), so that Camera1Controller and Camera2Controller, both returned by
 * CameraProxyFactory, can be used the same way.
 */
package app.camera.hardware;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

import app.data.db.model.CameraSize;

public interface CameraProxy {
    int getFlashMode();

    void setFlashMode(int flashMode);

    void setParameters(Camera.Parameters parameters);

    float getMaxZoom();

    void setZoomChangeListener(Camera.OnZoomChangeListener listener);

    Camera.Parameters getParameters();

    void setDisplayOrientation(int degrees);

    void setPreviewSize(CameraSize size);

    List<CameraSize> getSupportedPictureSizes();

    void setPreviewTexture(SurfaceTexture texture);

    void setErrorCallback(Camera.ErrorCallback callback);

    void setOneShotPreviewCallback(Camera.PreviewCallback callback);

    void setAutoFocusMoveCallback(Object callback);

    void setPreviewDisplay(SurfaceHolder holder) throws IOException;

    void lock();

    List<CameraSize> getSupportedPreviewSizes();

    void setFocusCallback(Object callback);

    void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg);

    Bundle saveState();

    void startPreview();

    /**
     * Closing can fail with an IOException, which callers must handle.
     */
    void closeDevice() throws IOException;

    void autoFocus();

    void setAutoFocusCallback(Object callback);

    void setPictureSize(CameraSize size);

    void enableShutterSound(boolean enabled);

    void setPreviewSizeListener(CameraSize size);

    void setPictureSizeListener(CameraSize size);

    void stopPreview();

    void unlock();

    void setFocusArea(Rect r);

    void cancelAutoFocus();

    void stopFaceDetection();

    void setZoomRatio(float value);

    boolean isZoomSupported();

    void release();

    void setPreviewCallback(Camera.PreviewCallback previewCallback);

    void setRotation(int rotation);

    void addCallbackBuffer(byte[] bytes);

    /**
     * Checked exception that CameraProxyFactory catches from the Camera2Controller constructor in
     * order to fall back to Camera1Controller.
     */
    public static class CameraProxyException extends Exception {
        public CameraProxyException() {
        }
    }
}
