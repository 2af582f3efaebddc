/*
 * Sets up a headless OpenGL ES 2 context drawing into an off-screen pbuffer of a fixed size and
 * drives a GLSurfaceView.Renderer against it without any view. The constructor binds the context
 * to the calling thread, so setRenderer and renderFrame only do GL work when called from that same
 * thread. Callers construct, then setRenderer, then renderFrame as needed, and finally release,
 * which draws twice more and tears down every EGL object.
 */
package app.bitmap;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class OffscreenRenderer {
    public EGL10 egl;
    public EGLConfig[] configs;

    public EGLDisplay display;
    public EGLSurface surface;
    public EGLContext context;

    public GLSurfaceView.Renderer renderer;
    public GL10 gl;

    public EGLConfig config;

    public String threadName;
    public int width, height;

    /**
     * Order matters: the display must be initialized before a config can be chosen, and the
     * context and surface both need that config before they can be made current together.
     */
    public OffscreenRenderer(final int width, final int height) {
        this.width = width;
        this.height = height;

        int[] version = new int[2];
        // Pbuffer attributes give the surface the requested pixel size, and EGL_NONE ends the
        // list.
        int[] attribList = { EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE };
        // Requests an OpenGL ES 2 context, matching the ES2 renderable bit required in
        // chooseConfig.
        int[] ctxAttribs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };

        egl = (EGL10) EGLContext.getEGL();

        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, version);

        config = this.chooseConfig();

        context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, ctxAttribs);
        surface = egl.eglCreatePbufferSurface(display, config, attribList);

        egl.eglMakeCurrent(display, surface, surface, context);

        gl = (GL10) context.getGL();
        // The thread name is remembered because the context is current only on this thread; other
        // threads are later refused by name comparison.
        threadName = Thread.currentThread().getName();
    }

    /**
     * Requires a renderer to have been set, since it draws two frames unconditionally before
     * unbinding. The context is unbound before the surface and context are destroyed and the
     * display is terminated.
     */
    public void release() {
        renderer.onDrawFrame(gl);
        renderer.onDrawFrame(gl);

        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
    }

    public void renderFrame() {
        if (renderer == null) {
            return;
        }

        String currentThreadName = Thread.currentThread().getName();
        if (!currentThreadName.equals(threadName)) {
            return;
        }

        renderer.onDrawFrame(gl);
    }

    /**
     * The renderer is stored even from another thread, but its surface callbacks run only on the
     * creating thread, with the pbuffer width and height.
     */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;

        String currentThreadName = Thread.currentThread().getName();
        if (!currentThreadName.equals(threadName)) {
            return;
        }

        renderer.onSurfaceCreated(gl, config);
        renderer.onSurfaceChanged(gl, width, height);
    }

    public final EGLConfig chooseConfig() {
        int[] attribList = new int[] {
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };

        int[] numConfig = new int[1];

        // First call passes no array just to learn how many configs match; the second fills an
        // array of exactly that size.
        egl.eglChooseConfig(display, attribList, null, 0, numConfig);

        configs = new EGLConfig[numConfig[0]];

        egl.eglChooseConfig(display, attribList, configs, configs.length, numConfig);

        // Takes the first match; if none matched, the array is empty and this index throws.
        return configs[0];
    }
}
