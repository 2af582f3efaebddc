/*
 * Picks an EGL framebuffer configuration for a GLSurfaceView. The constructor builds an EGL
 * attribute list from the requested channel, depth and stencil sizes, sometimes with a
 * renderable-type entry added, and keeps the sizes in fields. chooseConfig asks EGL twice with
 * that list, first for how many configs match and then for the configs themselves.
 * findMatchingConfig then walks that result for the first config whose color sizes equal the
 * request and whose depth and stencil sizes are at least the request.
 */
package app.render.egl;

import android.opengl.GLSurfaceView;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * Computed once when the class loads; the short constructor uses it to choose between 8-bit
     * and 5/6/5 color defaults.
     */
    public static final boolean IS_API_17_OR_LATER;

    static {
        IS_API_17_OR_LATER = Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public final int[] configSpec;

    public final int alphaSize;
    public final int blueSize;
    public final int greenSize;
    public final int redSize;
    public final int depthSize;
    public final int stencilSize;

    public EglConfigChooser (boolean withDepthBuffer, int gles3) {
        // Example: on API 17 or later with a depth buffer, this requests R8 G8 B8 A0 with depth 16
        // and stencil 0. Below 17 it requests R5 G6 B5 instead. Alpha and stencil are 0 on every
        // path through this constructor.
        this(IS_API_17_OR_LATER ? 8 : 5, IS_API_17_OR_LATER ? 8 : 6, IS_API_17_OR_LATER ? 8 : 5, 0,
                withDepthBuffer ? 16 : 0, 0, gles3);
    }

    public EglConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil, int gles3) {
            // The list is EGL attribute-value pairs ending in EGL_NONE, and appendRenderableType
            // relies on EGL_NONE being the last element.
            configSpec = appendRenderableType(new int[] {
                            EGL10.EGL_RED_SIZE, red,
                            EGL10.EGL_GREEN_SIZE, green,
                            EGL10.EGL_BLUE_SIZE, blue,
                            EGL10.EGL_ALPHA_SIZE, alpha,
                            EGL10.EGL_DEPTH_SIZE, depth,
                            EGL10.EGL_STENCIL_SIZE, stencil,
                            EGL10.EGL_NONE},
                    gles3);
            // findMatchingConfig compares each candidate against these fields, so they must hold
            // the same values that went into configSpec.
            redSize = red;
            greenSize = green;
            blueSize = blue;
            alphaSize = alpha;
            depthSize = depth;
            stencilSize = stencil;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] num_config = new int[1];
        // This first pass uses a null array, so it only fills num_config with the number of
        // matching configs.
        if (!egl.eglChooseConfig(display, configSpec, null, 0, num_config)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        final int supportedEglConfigCount = num_config[0];
        if (supportedEglConfigCount <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] supportedEglConfigs = new EGLConfig[supportedEglConfigCount];
        // The second pass fills an array sized from the count the first pass returned.
        if (!egl.eglChooseConfig(display, configSpec, supportedEglConfigs,
                supportedEglConfigCount, num_config)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
        // EGL can return configs larger than requested, so an exact color match is searched for
        // here. If none exists, this throws rather than returning null.
        EGLConfig config = findMatchingConfig(egl, display, supportedEglConfigs);
        if (config == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return config;
    }

    // Replaces the trailing EGL_NONE with EGL_RENDERABLE_TYPE = 4 followed by EGL_NONE
    public final int[] appendRenderableType (int[] configSpec, int gles3) {
        // Only gles3 == 2 adds the entry, and any other value returns the input array unchanged.
        // Example: the 13-element spec becomes 15 elements, with EGL_RENDERABLE_TYPE at index 12,
        // its value at 13 and EGL_NONE at 14.
        switch (gles3) {
            case 2:
                final int[] suffix = {EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE};
                final int[] output = new int[configSpec.length + suffix.length - 1];
                final int prefix_length = configSpec.length - 1;
                System.arraycopy(configSpec, 0, output, 0, prefix_length);
                System.arraycopy(suffix, 0, output, prefix_length, suffix.length);
                return output;
        }
        return configSpec;
    }

    public final int getConfigAttrib (EGL10 egl, EGLDisplay display,
                                 EGLConfig config, int attribute, int defaultVal) {
        final int[] value = new int[1];
        // Returns defaultVal when the query fails, so findMatchingConfig treats an unreadable
        // attribute as 0.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : defaultVal;
    }

    public EGLConfig findMatchingConfig (EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            // Depth and stencil are lower bounds and are checked first. Colors are read only for
            // configs that pass, and they must match exactly. The first config in EGL's order that
            // passes is returned; null means none did.
            if (d >= depthSize && s >= stencilSize) {
                int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                if (r == redSize && g == greenSize && b == blueSize && a == alphaSize)
                    return config;
            }
        }
        return null;
    }
}
