/*
 * Adapts the legacy android.hardware.Camera API to the CameraProxy interface. One Camera is opened
 * in the constructor and held in the public camera field; most methods forward to it, and once
 * release has cleared that field they do nothing or return null. Preview size, picture size and
 * the state value are only stored here, and setParameters reads them back when the camera rejects
 * a parameter set. Size queries copy the platform Camera.Size entries into CameraSize objects.
 */
package app.camera.hardware;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import app.data.db.model.CameraSize;

public class Camera1Controller implements CameraProxy {
	/**
	 * 相機設備實例
	 */
	public Camera camera;
	
	/**
	 * 預覽尺寸
	 */
	public CameraSize previewSize;
	
	/**
	 * 圖片尺寸
	 */
	public CameraSize pictureSize;
	
	/**
	 * Written only by setRotation; setParameters retries a rejected parameter set only when this
	 * equals 2.
	 */
	public int state = 0;
	
	public Camera1Controller(int cameraIndex) {
		// Camera.open throws a RuntimeException when the camera at cameraIndex cannot be
		// connected, so a failed open escapes the constructor and no instance is created.
		camera = Camera.open(cameraIndex);
	}

	@Override
	public Camera.Parameters getParameters() {
		if (camera != null) {
			return camera.getParameters();
		}
		return null;
	}

	@Override
	public void lock() {
		if (camera != null) {
			camera.lock();
		}
	}

	@Override
	public void release() {
		if (camera != null) {
			camera.release();
    		// Clearing the reference turns every null-guarded method into a no-op after release,
    		// and makes a second release call harmless.
    		camera = null;
    	}
	}

	@Override
	public void unlock() {
		if (camera != null) {
			camera.unlock();
		}
	}

	@Override
	public void cancelAutoFocus() {
		if (camera != null) {
			camera.cancelAutoFocus();
		}
	}

	@Override
	public void setDisplayOrientation(int degrees) {
		if (camera != null) {
			camera.setDisplayOrientation(degrees);
		}
	}

	@Override
	public void stopFaceDetection() {
		if (camera != null) {
			camera.stopFaceDetection();
		}
	}

	@Override
	public void startPreview() {
		if (camera != null) {
			camera.startPreview();
		}
	}

	@Override
	public List<CameraSize> getSupportedPreviewSizes() {
		if (camera != null) {
			// Parameters are fetched fresh on each call, and the result is a new list with one
			// CameraSize per supported size in the platform's order; for example, a 1920x1080
			// entry becomes CameraSize(1920, 1080).
			List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
			List<CameraSize> list = new ArrayList<CameraSize>();
			for (Camera.Size size : sizes) {
				list.add(new CameraSize(size.width, size.height));
			}
			return list;
		}
		return null;
	}

	@Override
	public void setPreviewTexture(SurfaceTexture st) {
		if (camera != null) {
			try {
				camera.setPreviewTexture(st);
			} catch (IOException e) {
				// Wrapped so callers need no checked IOException handling; the failure still
				// propagates, unchecked.
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void setAutoFocusCallback(Object callback) {
		if (camera != null) {
			camera.autoFocus((Camera.AutoFocusCallback) callback);
		}
	}

	@Override
	public List<CameraSize> getSupportedPictureSizes() {
		if (camera != null) {
			List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
			List<CameraSize> list = new ArrayList<CameraSize>();
			for (Camera.Size size : sizes) {
				list.add(new CameraSize(size.width, size.height));
			}
			return list;
		}
		return null;
	}

	@Override
	public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		if (camera != null) {
			camera.takePicture(shutter, raw, jpeg);
		}
	}

	@Override
	public void setOneShotPreviewCallback(Camera.PreviewCallback cb) {
		if (camera != null) {
			camera.setPreviewCallbackWithBuffer(cb);
		}
	}

	@Override
	public void setErrorCallback(Camera.ErrorCallback cb) {
		if (camera != null) {
			camera.setErrorCallback(cb);
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void enableShutterSound(boolean enabled) {
		if (camera != null) {
			camera.enableShutterSound(enabled);
		}
	}

	@Override
	public void closeDevice() {
		if (camera != null) {
			try {
				camera.reconnect();
			} catch (IOException e) {
				// ignored
			}
		}
	}

	@Override
	public void autoFocus() {
		if (camera != null) {
			camera.startFaceDetection();
		}
	}

	@Override
	public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
		if (camera != null) {
			camera.setZoomChangeListener(listener);
		}
	}

	@Override
	public void setPictureSize(CameraSize size) {
		// Only stored; the camera sees this size only when setParameters falls back on it.
		this.pictureSize = size;
	}

	@Override
	public void setPreviewCallback(Camera.PreviewCallback cb) {
		if (camera != null) {
			camera.setPreviewCallback(cb);
		}
	}

	@Override
	public void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
		}
	}

	@Override
	public void setFocusCallback(Object listener) {
		if (camera != null) {
			camera.setFaceDetectionListener((Camera.FaceDetectionListener)listener);
		}
	}

	@Override
	public void setParameters(Camera.Parameters parameters) {
		if (camera != null) {
			// ConcurrentModificationException is caught first because it is itself a
			// RuntimeException, and it is dropped without a retry. Any other RuntimeException is
			// retried once, only when state is 2, with the preview and picture sizes replaced by
			// the stored ones where they are set. With any other state the exception is dropped.
			try {
				camera.setParameters(parameters);
			} catch (ConcurrentModificationException e) {
				// ignored
			} catch (RuntimeException e) {
				// retry with the stored sizes
				if (state == 2) {
					if (previewSize != null) {
						parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
					}
					if (pictureSize != null) {
						parameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
					}
					// A failure of this second attempt is not caught and reaches the caller.
					camera.setParameters(parameters);
				}
			}
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setAutoFocusMoveCallback(Object callback) {
		if (camera != null) {
			camera.setAutoFocusMoveCallback((Camera.AutoFocusMoveCallback)callback);
		}
	}

	@Override
	public void setPreviewSize(CameraSize size) {
		this.previewSize = size;
	}

	@Override
	public void setPreviewDisplay(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void addCallbackBuffer(byte[] buffer) {
		if (camera != null) {
			camera.addCallbackBuffer(buffer);
		}
	}

	@Override
	public void setRotation(int state) {
		// Stores the argument as state rather than applying any rotation; setParameters reads it.
		this.state = state;
	}

	@Override
	public void setPictureSizeListener(CameraSize size) {
	}

	@Override
	public boolean isZoomSupported() {
		// Always reports no zoom.
		return false;
	}

	@Override
	public float getMaxZoom() {
		return 0;
	}

	@Override
	public void setZoomRatio(float value) {
	}

	@Override
	public int getFlashMode() {
		return -1;
	}

	@Override
	public void setFlashMode(int mode) {
	}

	@Override
	public void setFocusArea(Rect area) {
	}

	@Override
	public void setPreviewSizeListener(CameraSize newSize) {
	}

	@Override
	public Bundle saveState() {
		return null;
	}

}
