// Stand-in for the app's camera preview renderer app.render.gl.FrameRenderer. Its first form is
// AdConfigProxy in this package (the same constructor, its calls under other names), a GL renderer whose
// stages stand nowhere and which is not rebuilt here. Written from its callers (CameraXView,
// AspectGLSurfaceView): it hands the camera a SurfaceTexture when the surface is created and keeps the
// filter, strength, brightness and transform it is given (the camera page's CameraGLRenderer is folded
// in here); it draws nothing, so a flip ends at once; a frame asked for only reaches the surface.
package app.render.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.cartoon.filter.Filter;
import app.data.db.model.AspectMatcher;
import app.data.db.model.CameraSize;
import app.score.callback.TextureListener;
import gl.BitmapFilter;
import gl.GlUtil;

public class FrameRenderer implements GLSurfaceView.Renderer {
    public final GLSurfaceView glView;
    public final TextureListener textureListener;
    public final Context context;
    public SurfaceTexture surfaceTexture;
    public BitmapFilter.ScaleType scaleType;
    public Filter filter;
    public int percent = 100;
    public AspectMatcher aspect;
    public int gravity;
    public int width;
    public int height;
    public float brightness;
    public CameraSize renderSize;
    public boolean previewStarted;

    public interface FlipCallback {
        void onFrame();
    }

    public FrameRenderer(GLSurfaceView glView, TextureListener textureListener, Context context) {
        this.glView = glView;
        this.textureListener = textureListener;
        this.context = context;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        textureListener.onCreated();
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(GlUtil.createTexture());
        }
        textureListener.onUpdated(surfaceTexture);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }

    public void setScale(BitmapFilter.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
        glView.requestRender();
    }

    public void setPercent(int percent) {
        this.percent = percent;
        glView.requestRender();
    }

    public void setTransform(AspectMatcher aspect, int gravity, int width, int height, boolean animate) {
        this.aspect = aspect;
        this.gravity = gravity;
        this.width = width;
        this.height = height;
        glView.requestRender();
    }

    /** Asks the surface for one more frame. */
    public void requestRender() {
        glView.requestRender();
    }

    /** Nothing is drawn here, so the flip is over at once. */
    public void flip(boolean flipping, FlipCallback callback) {
        if (callback != null) {
            callback.onFrame();
        }
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        glView.requestRender();
    }

    public void setRenderSize(CameraSize renderSize) {
        this.renderSize = renderSize;
    }

    public void onPreviewStarted() {
        previewStarted = true;
        glView.requestRender();
    }

    /** Ready once the camera has a texture and its preview runs. */
    public boolean isReady() {
        return surfaceTexture != null && previewStarted;
    }

    public void onUpdate() {
        glView.requestRender();
    }

    public void onRefresh() {
        glView.requestRender();
    }

    public void reset() {
        brightness = 0f;
        glView.requestRender();
    }

    public void release() {
        previewStarted = false;
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
