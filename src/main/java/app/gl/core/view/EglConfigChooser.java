/*
 * Picks an EGL framebuffer configuration for a GLSurfaceView. The constructors turn the requested
 * channel, depth and stencil sizes into an EGL attribute list. chooseConfig asks EGL for every
 * config matching that list, and findMatchingConfig scans them for one with exactly the requested
 * colour and alpha sizes and at least the requested depth and stencil. Each failure along the way
 * throws an IllegalArgumentException instead of returning null.
 */
package app.gl.core.view;

import android.opengl.GLSurfaceView;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * Parsed once at class load from the SDK string; it picks the colour depths used by the
     * two-argument constructor.
     */
    public static final boolean isApi17OrLater = (Integer.parseInt(Build.VERSION.SDK) >= 17);
    public final int[] configSpec;
    public final int redSize;
    public final int greenSize;
    public final int blueSize;
    public final int alphaSize;
    public final int depthSize;
    public final int stencilSize;

    public EglConfigChooser(boolean useDepthBuffer, int glVersion) {
        // On API 17 and later this asks for 8/8/8 colour, otherwise 5/6/5; alpha and stencil are
        // 0, and depth is 16 only when useDepthBuffer is set.
        this(isApi17OrLater ? 8 : 5, isApi17OrLater ? 8 : 6, isApi17OrLater ? 8 : 5, 0, useDepthBuffer ? 16 : 0, 0, glVersion);
    }

    public EglConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize, int glVersion) {
        this.configSpec = applyGlVersion(new int[]{12324, redSize, 12323, greenSize, 12322, blueSize, 12321, alphaSize, 12325, depthSize, 12326, stencilSize, 12344}, glVersion);
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
    }

    // For GLES 2 the attribute list gets EGL_RENDERABLE_TYPE = EGL_OPENGL_ES2_BIT before EGL_NONE.
    public final int[] applyGlVersion(int[] configSpec, int glVersion) {
        if (glVersion != 2) {
            return configSpec;
        }
        // Copies every entry except the final terminator, then writes two new entries and a fresh
        // terminator: a 13-entry spec becomes 15, with indices 12 to 14 newly set. The input must
        // end with the terminator, as the constructor's list does.
        int len = configSpec.length;
        int[] newSpec = new int[(len + 2)];
        int lenWithoutEnd = len - 1;
        System.arraycopy(configSpec, 0, newSpec, 0, lenWithoutEnd);
        newSpec[lenWithoutEnd] = 12352;
        newSpec[lenWithoutEnd + 1] = 4;
        newSpec[lenWithoutEnd + 2] = 12344;
        return newSpec;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] num_config = new int[1];
        // The first call passes a null array only to learn how many configs match; the second call
        // fills an array of that size.
        if (egl.eglChooseConfig(display, this.configSpec, null, 0, num_config)) {
            int configSize = num_config[0];
            if (configSize > 0) {
                EGLConfig[] configs = new EGLConfig[configSize];
                if (!egl.eglChooseConfig(display, this.configSpec, configs, configSize, num_config)) {
                    throw new IllegalArgumentException("eglChooseConfig#2 failed");
                }
                EGLConfig config = findMatchingConfig(egl, display, configs);
                if (config != null) {
                    return config;
                }
                throw new IllegalArgumentException("No config chosen");
            }
            throw new IllegalArgumentException("No configs match configSpec");
        }
        throw new IllegalArgumentException("eglChooseConfig failed");
    }

    public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int d = getConfigAttrib(egl, display, config, 12325, 0);
            int s = getConfigAttrib(egl, display, config, 12326, 0);
            // Depth and stencil may exceed the request, but colour and alpha must match exactly;
            // the first config in EGL's returned order that passes wins.
            if (d >= this.depthSize && s >= this.stencilSize) {
                int r = getConfigAttrib(egl, display, config, 12324, 0);
                int g = getConfigAttrib(egl, display, config, 12323, 0);
                int b = getConfigAttrib(egl, display, config, 12322, 0);
                int a = getConfigAttrib(egl, display, config, 12321, 0);
                if (r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                    return config;
                }
            }
        }
        return null;
    }

    public final int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        int[] value = new int[1];
        // A failed query yields defaultValue, which callers pass as 0, so an unreadable depth or
        // stencil passes only when none was requested.
        if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
            return value[0];
        }
        return defaultValue;
    }
}
