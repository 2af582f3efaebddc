/*
 * Hosts an OpenGL ES 2.0 surface whose height follows the display's aspect ratio at whatever width
 * the parent offers. setListener must run first: it checks ES 2.0 support, stores the size
 * callback and requests an RGBA8888 EGL config with a 16-bit depth buffer. setGLRenderer then
 * attaches the renderer and switches to on-demand rendering. The stored callback hears the
 * measured size from onMeasure and is notified when the surface is destroyed.
 */
package app.share;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Size;
import android.view.SurfaceHolder;

import com.lanvorio.mmcameracts.R;

import app.feed.moment.ui.list.listener.PageCallback;
import app.render.gl.FrameRenderer;
import app.lazyload.common.toast.ToastUtils;
import gl.GlUtil;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 支持长宽比例的GLSurfaceView
 */

public final class AspectGLSurfaceView extends GLSurfaceView {
    public PageCallback sizeListener;
    public FrameRenderer renderer;
    public final Lazy displaySize$delegate = LazyKt.lazy(DisplaySizeProvider.INSTANCE);

    private Size getMDisplaySize() {
        return (Size) displaySize$delegate.getValue();
    }

    @Override
    public void onMeasure(int xp, int yp) {
        super.onMeasure(xp, yp);
        int targetWidth = MeasureSpec.getSize(xp);
        int targetHeight = MeasureSpec.getSize(yp);
        // Height scales the offered width by the display's height/width ratio, and the height spec
        // is ignored; e.g. width 1080 on a 1080x1920 display gives 1080*1920/1080 = 1920,
        // multiplying first to keep integer precision.
        targetHeight = targetWidth * getMDisplaySize().getHeight() / getMDisplaySize().getWidth();
        //强制将宽度调整到可用的屏幕宽度，同时通过缩放比例计算出高度（保持画面比例不变）
        setMeasuredDimension(targetWidth, targetHeight);
        // The callback receives the final measured size on every measure pass.
        if (sizeListener != null) {
            sizeListener.onPageScrolled(targetWidth, targetHeight);
        }
    }

    public final void setListener(PageCallback listener) {
        // When ES 2.0 is unavailable a toast is shown and an exception is thrown before anything
        // is configured.
        if (!GlUtil.isOpenGlEs2Supported(getContext())) {
            ToastUtils.show(getContext().getApplicationContext(), R.string.arj);
            throw new UnsupportedOperationException();
        }
        try {
            sizeListener = listener;
            // Request an OpenGL ES 2.0 compatible context.
            setEGLContextClientVersion(2);

            // 设置兼容Surface
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            // The surface format matches the 8-bit RGBA config chosen just above.
            getHolder().setFormat(PixelFormat.RGBA_8888);
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            getHolder().addCallback(this);

        } catch (Exception ce) {
            // If configuration fails the callback is dropped, so later measure and surface events
            // are not reported.
            sizeListener = null;
        }
    }

    public final void setGLRenderer(FrameRenderer glRenderer) {
        renderer = glRenderer;
        setRenderer(glRenderer);
        // Must follow setRenderer; in this mode frames are drawn only on requestRender or when the
        // surface changes.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The callback is notified before the base class tears down the surface.
        if (sizeListener != null) sizeListener.onPageStart();
        super.surfaceDestroyed(holder);
    }

    public AspectGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
