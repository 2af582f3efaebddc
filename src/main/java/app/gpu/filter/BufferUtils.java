/*
 * Caches the GL maximum texture size and builds the texel, projection and orientation matrices
 * that ImageFrame combines into its draw transforms. It also copies Java arrays into direct,
 * native-order buffers that GL can read.
 */
package app.gpu.filter;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import kotlin.jvm.internal.Intrinsics;
import app.layout.geometry.ImageOrientation;
import app.layout.geometry.Matrix2D;
import app.layout.geometry.OrientationKt;
import app.layout.geometry.Size2;

public final class BufferUtils {
    /**
     * Filled by the first getMaxTextureSize call and kept for the whole process, so the GL query
     * runs at most once.
     */
    public static Integer cachedMaxTextureSize;
    public static final BufferUtils INSTANCE = new BufferUtils();

    public final int getMaxTextureSize() {
        // The first call needs a GL context current on the calling thread, because the value comes
        // from glGetIntegerv.
        if (cachedMaxTextureSize == null) {
            int[] buffer = new int[]{0};
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, buffer, 0);
            cachedMaxTextureSize = buffer[0];
        }

        Integer maxTextureSize = cachedMaxTextureSize;
        Intrinsics.checkNotNull(maxTextureSize);
        return maxTextureSize;
    }

    public final Matrix2D texelMatrix(Size2 textureSize) {
        Intrinsics.checkNotNull(textureSize, "textureSize");
        // Scales by half the texture size with the vertical scale negated, then offsets by half
        // the size; a 512x256 texture gives 256, -128, 256 and 128.
        return new Matrix2D(0.5F * textureSize.getWidth(), 0.0F, 0.0F, -0.5F * textureSize.getHeight(), 0.5F * textureSize.getWidth(), 0.5F * textureSize.getHeight());
    }

    public final Matrix2D projectionMatrix(Size2 renderSize) {
        Intrinsics.checkNotNull(renderSize, "renderSize");
        // Scales by 2/width and -2/height with offsets -1 and 1; a 200x100 render size gives 0.01
        // and -0.02.
        return new Matrix2D(2.0F / renderSize.getWidth(), 0.0F, 0.0F, -2 / renderSize.getHeight(), -1.0F, 1.0F);
    }

    public final FloatBuffer toFloatBuffer(float[] values) {
        Intrinsics.checkNotNull(values, "values");
        // Four bytes per float. GL's Java bindings read vertex data from direct buffers, hence
        // allocateDirect plus nativeOrder.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(values);
        ((Buffer) floatBuffer).position(0);
        Intrinsics.checkNotNullExpressionValue(floatBuffer, "floatBuffer");
        return floatBuffer;
    }

    public final ShortBuffer toShortBuffer(short[] values) {
        Intrinsics.checkNotNull(values, "values");
        // Two bytes per short, with the same direct, native-order layout and rewind as
        // toFloatBuffer.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 2);
        byteBuffer.order(ByteOrder.nativeOrder());
        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        shortBuffer.put(values);
        ((Buffer) shortBuffer).position(0);
        Intrinsics.checkNotNullExpressionValue(shortBuffer, "shortBuffer");
        return shortBuffer;
    }

    public final Matrix2D textureMatrix(ImageOrientation textureOrientation, boolean mirror) {
        Intrinsics.checkNotNull(textureOrientation, "textureOrientation");
        Size2 scale = new Size2(1.0F, 1.0F);
        return OrientationKt.toImageTransform(textureOrientation, mirror).toMatrix(scale);
    }
}
