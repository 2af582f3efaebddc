// Stand-in for the app's GL helper class gl.GlUtil, which is not in the sources. Written from its callers
// (CameraActivity2, CameraXView, AspectGLSurfaceView, RatioGLSurfaceView, BitmapFilter, LookupFilter,
// app.render.gl.AdConfigProxy): the GL version of the device and the textures the renderers create.
// Under Robolectric the GLES20 calls do nothing and the ids stay as GL leaves them.
package gl;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;

public final class GlUtil {
    private GlUtil() {
    }

    /** The GLES version the device reports, e.g. 0x30002; 0 when unknown. */
    public static int getVersion(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager == null ? 0 : manager.getDeviceConfigurationInfo().reqGlEsVersion;
    }

    public static boolean isOpenGlEs2Supported(Context context) {
        return getVersion(context) >= 0x20000;
    }

    public static boolean isSupported(Context context) {
        return isOpenGlEs2Supported(context);
    }

    /** An external (camera) texture for a SurfaceTexture. */
    public static int createTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0]);
        setParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        return ids[0];
    }

    public static int generateTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        setParameters(GLES20.GL_TEXTURE_2D);
        return ids[0];
    }

    /** Uploads the bitmap into textureId (a new texture when it is -1) and returns the id. */
    public static int loadTexture(Bitmap bitmap, int textureId, boolean recycle) {
        if (textureId == -1) {
            textureId = generateTexture();
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return textureId;
    }

    /** Uploads a square RGBA lookup table into textureId. */
    public static void loadTexture(int textureId, byte[] data) {
        int side = (int) Math.sqrt(data.length / 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, side, side, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(data));
    }

    private static void setParameters(int target) {
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
