/*
 * A GLSurfaceView that fits its measured size to a chosen aspect ratio and reports each measured
 * size and each surface teardown to a DimensionListener. setListener checks GL support and
 * configures an OpenGL ES 2 context with RGBA_8888 and a 16-bit depth buffer. Android requires
 * that setup to happen before setGLRenderer installs the renderer, and the renderer then runs in
 * on-demand render mode.
 */
package app.share;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.lanvorio.mmcameracts.R;

import app.data.db.model.AspectMatcher;
import app.lazyload.common.toast.ToastUtils;
import app.score.callback.DimensionListener;
import app.camera.ScreenUtils;
import app.render.gl.FrameRenderer;
import gl.GlUtil;

public class RatioGLSurfaceView extends GLSurfaceView {
    public DimensionListener surfaceListener;
    public GLSurfaceView.Renderer renderer = null;
    public Point screenSize = ScreenUtils.getScreenSize();

    public AspectMatcher aspectMatcher;

    public RatioGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no ratio, or a ratio of 16:9 or 9:16, the full spec sizes are used. Otherwise the
        // larger dimension is cut to fit: for 4:3 with a 1080x1920 spec, 4*1920/3 = 2560 exceeds
        // 1080, so the height becomes 1080*3/4 = 810.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        if (aspectMatcher != null && !AspectMatcher.of(16, 9).equals(aspectMatcher) && !AspectMatcher.of(9, 16).equals(aspectMatcher)) {
            if (w < aspectMatcher.getWidth() * h / aspectMatcher.getHeight()) {
                h = w * aspectMatcher.getHeight() / aspectMatcher.getWidth();
            } else {
                w = h * aspectMatcher.getWidth() / aspectMatcher.getHeight();
            }
        }

        setMeasuredDimension(w, h);
        // Called on every measure pass, including ones where the size did not change.
        if (surfaceListener != null) {
            surfaceListener.onSizeChanged(w, h);
        }
    }

    public void setAspectRatio(AspectMatcher aspectMatcher) {
        if (aspectMatcher == null) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        this.aspectMatcher = aspectMatcher;
        requestLayout();
    }

    public void setIsNOMOModel(boolean isNOMOModel) {
    }

    /**
     * Android allows setRenderer only once per view, and setRenderMode only after it. On-demand
     * mode means frames are drawn only when a render is requested.
     */
    public void setGLRenderer(FrameRenderer renderer) {
        this.renderer = renderer;
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setListener(DimensionListener listener) {
        // Without GL support, a long toast is shown and UnsupportedOperationException is thrown
        // before the listener is stored.
        if (!GlUtil.isSupported(getContext())) {
            ToastUtils.show(getContext().getApplicationContext(), app.common.util.AppInfoFacade.getContext().getString(R.string.arj), Toast.LENGTH_LONG);
            throw new UnsupportedOperationException();
        }
        try {
            surfaceListener = listener;
            setEGLContextClientVersion(2);
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            getHolder().setFormat(PixelFormat.RGBA_8888);
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            getHolder().addCallback(this);
        } catch (Exception e) {
            surfaceListener = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    public void setNOMOModel(boolean isNOMOModel) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The listener is told before the superclass tears the surface down.
        if (surfaceListener != null) {
            surfaceListener.onReset();
        }
        super.surfaceDestroyed(holder);
    }
}
