/*
 * Renders each frame by clearing, turning on blending, running tasks queued from other threads,
 * letting the template adapter draw, and then running post-draw tasks. Outside work enters through
 * three synchronized queues. The before-draw queue runs in order, the latest queue runs only its
 * newest task, and the after-draw queue runs once the frame is drawn. loadBitmap uses the
 * before-draw queue so the image reaches the adapter before it draws, and captureBitmap uses the
 * after-draw queue so it reads the finished frame.
 */
package app.gpu.render.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import app.flags.FeatureFlags;
import app.layout.geometry.FitConfig;
import app.layout.geometry.ImageOrientation;

import java.nio.ByteBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BannerFragment implements GLSurfaceView.Renderer {
    /**
     * beforeDrawQueue 在渲染当前帧前，逐次排空并执行的任务队列。
     */
    public LinkedList<Runnable> beforeDrawQueue = new LinkedList<>();
    /**
     * afterDrawQueue 在渲染当前帧后，逐次排空并执行的任务队列。
     */
    public LinkedList<Runnable> afterDrawQueue = new LinkedList<>();
    /**
     * latestDrawQueue 在渲染当前帧前，执行队尾（最新）任务后整体清空的任务队列。
     */
    public LinkedList<Runnable> latestDrawQueue = new LinkedList<>();

    public BaseTemplateAdapter templateAdapter;
    /**
     * Zero until onSurfaceChanged runs; captureBitmap and the lazy adapter creation both read it.
     */
    public int viewportWidth;
    public int viewportHeight;

    // 渲染当前帧
    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glEnable(GLES20.GL_BLEND);
        // Source colour is added unscaled and the destination is scaled by one minus source alpha,
        // which is the blend for premultiplied-alpha content.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);

        // Before-draw tasks run first, so a bitmap set through loadBitmap is in place before the
        // newest latest-queue task and before the adapter draws.
        drainBeforeDrawQueue();
        drainLatestQueue();
        // Reads the field rather than calling getTemplateAdapter, so nothing is drawn until some
        // other call has created the adapter.
        if (this.templateAdapter != null) {
            this.templateAdapter.draw();
        }
        drainAfterDrawQueue();
    }

    /**
     * onSurfaceChanged 在视窗发生大小变化时触发回调。
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        this.viewportWidth = width;
        this.viewportHeight = height;
        // Any lazy creation happens after the new size is stored, so a new adapter starts with the
        // right dimensions.
        getTemplateAdapter().resize(width, height);
    }

    // 在 GLSurfaceView 创建时触发，可以进行 OpenGL ES 层面的初始化工作
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(1f, 1f, 1f, 1f);

        BufferUtils.INSTANCE.queryMaxTextureSize();
        if (FeatureFlags.INSTANCE.isEnabled()) {
            String message = "maxTextureSize: " + BufferUtils.INSTANCE.queryMaxTextureSize();
            Log.i("info", message);
        }
    }

    /**
     * captureBitmap 从 GLSurface 数据缓存中获取 Bitmap 结果。
     */
    public void captureBitmap(Function1<? super Bitmap, Unit> completion) {
        queueAfterDraw(() -> {
            // Each RGBA pixel takes four bytes, so a 1080 by 1920 viewport needs 8,294,400 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4);
            GLES20.glReadPixels(0, 0, viewportWidth, viewportHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            Bitmap bitmap = Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            // Runs on the GL thread, after the adapter has drawn the frame.
            completion.invoke(bitmap);
        });
    }

    /**
     * loadBitmap 模版数据加载并绘制到当前帧。
     */
    public void loadBitmap(final Bitmap bitmap, final ImageOrientation orientation, final FitConfig fitConfig, final Function0<Unit> callback) {
        queueBeforeDraw(() -> {
            getTemplateAdapter().setBitmap(bitmap, orientation, fitConfig);
            if (callback != null) callback.invoke();
        });
    }

    // 在当前帧前执行的任务存储队列
    // 逐次队列优先，排空
    public void queueBeforeDraw(final Runnable runnable) {
        synchronized (beforeDrawQueue) {
            beforeDrawQueue.addLast(runnable);
        }
    }

    // 在当前帧前执行的任务存储队列
    // 队列已满时丢弃最早的任务
    public void queueLatest(final Runnable runnable, int maxWaitingSize) {
        synchronized (latestDrawQueue) {
            // Capacity never drops below 2. A maxWaitingSize of 0 or 1 becomes 2, while 3 stays 3.
            final int capacity = maxWaitingSize > 1 ? maxWaitingSize : 2;
            if (latestDrawQueue.size() >= capacity) latestDrawQueue.pop();
            latestDrawQueue.add(runnable);
        }
    }

    // 在当前帧后执行的任务存储队列
    public void queueAfterDraw(final Runnable runnable) {
        synchronized (afterDrawQueue) {
            afterDrawQueue.addLast(runnable);
        }
    }

    // 批量执行存储队列各项任务
    public void drainBeforeDrawQueue() {
        synchronized (beforeDrawQueue) {
            while (!beforeDrawQueue.isEmpty()) {
                // The lock is held while each task runs, so producers on other threads wait. A
                // task that queues onto this same queue from the GL thread re-enters the lock, and
                // this loop runs it in the same frame.
                beforeDrawQueue.removeFirst().run();
            }
        }
    }

    public void drainLatestQueue() {
        synchronized (latestDrawQueue) {
            if (latestDrawQueue.isEmpty() == false) {
                // Only the newest runs, and everything before it is dropped. With capacity 2,
                // queuing A, B, C pops A, keeps B and C, runs C and discards B.
                Runnable latest = latestDrawQueue.peekLast();
                if (latest != null) latest.run();
                latestDrawQueue.clear();
            }
        }
    }

    public void drainAfterDrawQueue() {
        synchronized (afterDrawQueue) {
            while (!afterDrawQueue.isEmpty()) {
                afterDrawQueue.removeFirst().run();
            }
        }
    }

    /**
     * getTemplateAdapter 获取模版适配器。
     */
    public BaseTemplateAdapter getTemplateAdapter() {
        if (templateAdapter == null) {
            // If this is called before onSurfaceChanged, the adapter is built at 0 by 0, and the
            // resize in onSurfaceChanged supplies the real size later.
            templateAdapter = new BaseTemplateAdapter(viewportWidth, viewportHeight);
        }
        return templateAdapter;
    }
}
