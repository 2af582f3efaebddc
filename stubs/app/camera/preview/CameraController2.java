// Stand-in for the camera facade and its devices, under the name the camera view and its callbacks
// (CameraXView, CountdownTask, app.camera.ui) give it. The first commit's facade is
// app.camera.preview.AdCache, with the devices CameraController (android.hardware.Camera) and
// Camera2Api behind it; they stay out of the build: the facade, the devices and the view each name
// the open/preview/capture callbacks differently. No camera device runs in Robolectric: it keeps the
// facing, flash, sizes and surface it is given, and "captures" by encoding a plain frame of the
// surface size as JPEG and handing the bytes to the capture callback.
package app.camera.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Size;

import java.io.ByteArrayOutputStream;

public class CameraController2 {
    /** Told of each captured JPEG, then that the capture is done. */
    public interface FrameCallback {
        void onFrame(byte[] data);

        void onFrameDone();
    }

    /** Told when a camera is opened, and when a preview can start on a new surface. */
    public interface ControllerCallback {
        void onInitCamera();

        void onStartPreview();
    }

    public interface Listener2 {
    }

    public final Context context;
    public final Listener2 listener;
    public final ControllerCallback callback;
    public boolean opened;
    public boolean front;
    public boolean flashOn;
    public boolean previewing;
    public Point previewSize = new Point(720, 720);
    public Point surfaceSize = new Point(720, 720);
    public SurfaceTexture surface;

    public CameraController2(Context context, Listener2 listener, ControllerCallback callback) {
        this.context = context;
        this.listener = listener;
        this.callback = callback;
    }

    /** Opens the camera of that facing unless it is the one already open. */
    public void setFront(boolean front) {
        if (opened && this.front == front) {
            return;
        }
        this.front = front;
        opened = true;
        callback.onInitCamera();
    }

    public boolean isFrontCamera() {
        return front;
    }

    public int getSensorOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return info.orientation;
            }
        }
        return 0;
    }

    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
    }

    /** A preview of the display's width in the asked width/height ratio. */
    public Size getPreviewSize(Size display, double ratio) {
        return new Size(display.getWidth(), (int) Math.round(display.getWidth() / ratio));
    }

    public Size getSurfaceSize(Size display, double ratio) {
        return getPreviewSize(display, ratio);
    }

    public void setSizes(Point previewSize, Point surfaceSize) {
        this.previewSize = new Point(previewSize);
        this.surfaceSize = new Point(surfaceSize);
    }

    public void setSurface(SurfaceTexture surface) {
        if (this.surface == surface) {
            return;
        }
        this.surface = surface;
        callback.onStartPreview();
    }

    public void startPreview() {
        previewing = opened;
    }

    public void pausePreview() {
        previewing = false;
    }

    public void focus(int x, int y, Rect area, Rect viewRect) {
    }

    /** Captures a plain frame of the surface size; nothing while the camera is closed. */
    public void takePicture(FrameCallback frameCallback) {
        if (!opened || frameCallback == null) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(surfaceSize.x, surfaceSize.y, Bitmap.Config.ARGB_8888);
        frame.eraseColor(front ? Color.BLUE : Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
        frame.recycle();
        frameCallback.onFrame(out.toByteArray());
        frameCallback.onFrameDone();
    }

    public void release() {
        opened = false;
        previewing = false;
        surface = null;
    }

    public void destroy() {
        release();
    }
}
