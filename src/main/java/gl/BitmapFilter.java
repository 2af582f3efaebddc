/*
 * GLSurfaceView renderer that draws one bitmap through a GlFilterPass, fitting it to the view.
 * Calls from other threads go through runOnDraw into runQueue, which onDrawFrame drains on the GL
 * thread before handing textureId and the two coordinate buffers to maskLayer. setImage uploads
 * the bitmap in such a task and then calls adjustImageScaling, which rewrites vertexBuffer or
 * textureBuffer from the image and view sizes; onSurfaceChanged calls it again whenever the view
 * size changes.
 */
package gl;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.camera.LogUtils;
import app.common.core.base.common.RotationCoords;
import app.editor.core.core.core.data.Rotation;
import app.cartoon.filter.core.engine.mask.ui.GlFilterPass;
import app.edit.DisplayUtils;

@TargetApi(11)
public class BitmapFilter implements GLSurfaceView.Renderer {

    /**
     * Does the actual drawing each frame and is told about surface size changes.
     */
    public GlFilterPass maskLayer;

    public static final float VERTEX_COORDS[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    public final Queue<Runnable> runQueue;

    /**
     * Drained right after each draw; no code in this class adds to it.
     */
    public final Queue<Runnable> postDrawQueue;

    public final FloatBuffer vertexBuffer;

    public final FloatBuffer textureBuffer;

    /**
     * -1 means no texture is loaded or it has been released.
     */
    public int textureId = -1;

    public int imageWidth;

    public int imageHeight;

    /**
     * Set to 1 when an odd-width bitmap was widened by one pixel for upload, otherwise 0.
     */
    public int widthPadding;

    /**
     * Left null, the scaling takes the same non-crop branch as CENTER_INSIDE.
     */
    public ScaleType scaleType = null;

    public int viewWidth;

    public int viewHeight;

    public BitmapFilter(GlFilterPass maskLayer) {
        this.maskLayer = maskLayer;

        runQueue = new LinkedList<Runnable>();
        postDrawQueue = new LinkedList<Runnable>();

        // Four bytes per float in a direct, native-order buffer, the form GLES20 reads vertex data
        // from.
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(VERTEX_COORDS).position(0);

        textureBuffer = ByteBuffer.allocateDirect(RotationCoords.NORMAL.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(RotationCoords.NORMAL).position(0);
    }

    @Override
    public void onDrawFrame(final GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Queued tasks run after the clear but before drawing, so an image queued by setImage is
        // uploaded in time for this frame.
        runAll(runQueue);

        maskLayer.onDraw(textureId, vertexBuffer, textureBuffer);
        runAll(postDrawQueue);
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        LogUtils.debug("EDIT IMAGE RENDERER", "onSurfaceChanged called");
        GLES20.glViewport(0, 0, width, height);
        viewWidth = width;
        viewHeight = height;
        // The fit depends on the view size, so the coordinates are rebuilt before maskLayer learns
        // the new size.
        adjustImageScaling();

        maskLayer.onOutputSizeChanged(viewWidth,viewHeight);
        maskLayer.onDisplaySizeChanged(viewWidth,viewHeight);
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);
        // GL context state is set here because this callback runs on the GL thread once the
        // surface exists.
        GLES20.glEnable(GL10.GL_CULL_FACE);
        GLES20.glDisable(GL10.GL_DEPTH_TEST);
        maskLayer.init();
    }

    public void runOnDraw(final Runnable runnable) {
        synchronized (runQueue) {
            runQueue.add(runnable);
        }
    }

    /**
     * Scales the image to cover the view with the larger of the two ratios, e.g. image 1000x1000
     * in view 1080x1920 gives ratio 1.92, scaled size 1920x1920, and normals 1.778 (width) and 1.0
     * (height).
     */
    public final void adjustImageScaling() {
        float widthRatio = viewWidth / (float) imageWidth;
        float heightRatio = viewHeight  / (float) imageHeight;

        float ratio = Math.max(widthRatio, heightRatio);
        int scaledWidth = Math.round(imageWidth * ratio);
        int scaledHeight = Math.round(imageHeight  * ratio);

        float scaledWidthNormal = scaledWidth / (float) viewWidth;
        float scaledHeightNormal = scaledHeight  / (float) viewHeight;


        float[] vertexCords = RotationCoords.DEFAULT_TEXTURE;
        float[] textureCords = DisplayUtils.getTextureCoords(Rotation.fromInt(0),false, false);

        if (scaleType == ScaleType.CENTER_CROP) {
            // In that example texLeft = (1 - 1/1.778) / 2 = 0.219 and texTop = 0, so only x from
            // 0.219 to 0.781 of the texture is shown.
            float texLeft = (1 - 1f / scaledWidthNormal) / 2;
            float texTop  = (1 - 1f / scaledHeightNormal) / 2;
            textureCords = new float[] {
                    textureCoord(textureCords[0], texLeft), textureCoord(textureCords[1], texTop),
                    textureCoord(textureCords[2], texLeft), textureCoord(textureCords[3], texTop),
                    textureCoord(textureCords[4], texLeft), textureCoord(textureCords[5], texTop),
                    textureCoord(textureCords[6], texLeft), textureCoord(textureCords[7], texTop),
            };
        } else {
            // Here x entries are divided by the height normal and y entries by the width normal;
            // in the example x stays at ±1 and y becomes ±0.5625.
            vertexCords = new float[]{
                    VERTEX_COORDS[0] / scaledHeightNormal, VERTEX_COORDS[1] / scaledWidthNormal,
                    VERTEX_COORDS[2] / scaledHeightNormal, VERTEX_COORDS[3] / scaledWidthNormal,
                    VERTEX_COORDS[4] / scaledHeightNormal, VERTEX_COORDS[5] / scaledWidthNormal,
                    VERTEX_COORDS[6] / scaledHeightNormal, VERTEX_COORDS[7] / scaledWidthNormal,
            };
        }
        // clear resets position and limit so the new eight values overwrite the old ones from
        // index 0.
        vertexBuffer.clear();
        vertexBuffer.put(vertexCords).position(0);
        textureBuffer.clear();
        textureBuffer.put(textureCords).position(0);
    }

    /**
     * A 0 coordinate moves in by scaled and any other moves back by scaled, e.g. 0 gives 0.219 and
     * 1 gives 0.781.
     */
    public final float textureCoord(float textureCord, float scaled) {
        return textureCord != 0 ? 1 - scaled : scaled;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void releaseTexture() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Deferred to the GL thread, where the texture name is valid.
                GLES20.glDeleteTextures(1, new int[]{ textureId }, 0);
                textureId = -1;
            }
        });
    }

    public void setImage(final Bitmap bitmap, final boolean recycle) {
        // A null or recycled bitmap is dropped silently, without queuing anything.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                Bitmap temp = null;

                // Odd widths are padded by one pixel before the texture upload
                if ((bitmap.getWidth() % 2 == 1)) {
                    // The padded copy is used only for the upload and is recycled right after it.
                    temp= Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() + 1, bitmap.getHeight(), true);
                    widthPadding = 1;
                } else {
                    widthPadding = 0;
                }

                textureId = GlUtil.loadTexture(temp != null ? temp : bitmap, textureId, recycle);
                if (temp != null) {
                    temp.recycle();
                }
                // Records the unpadded size, so the fit math ignores the extra pixel.
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                adjustImageScaling();
            }
        });
    }

    /**
     * The queue lock is held while each task runs, so runOnDraw from another thread waits until
     * the whole queue is drained.
     */
    public final void runAll(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP
    }
}
