// Stand-in for the app's offscreen EGL surface gl.OffscreenEglSurface, which is not in the sources: EGL
// does not run in Robolectric. Written from its callers (CameraXView, app.crop.Processor,
// PhotographEditFragment, BackgroundEffect): it drives the renderer through one frame of the given size
// and reads the pixels back into a Bitmap (under Robolectric GL draws nothing, so the frame stays blank).
package gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffscreenEglSurface {
    public final int width;
    public final int height;
    public GLSurfaceView.Renderer renderer;

    public OffscreenEglSurface(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    public void attach(GLSurfaceView.Renderer renderer) {
        setRenderer(renderer);
    }

    /** Draws one frame and returns its pixels; null without a renderer. */
    public Bitmap getBitmap() {
        if (renderer == null) {
            return null;
        }
        renderer.onDrawFrame(null);
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }

    public Bitmap readBitmap() {
        return getBitmap();
    }

    public void release() {
        renderer = null;
    }

    public void destroy() {
        release();
    }
}
