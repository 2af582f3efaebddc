package app.cartoon.render.render.render.filter.base;

import android.opengl.GLES20;

/**
 * A GL shader pass of the cartoon filters, built from a vertex and a fragment shader. onInit (on
 * the GL thread) compiles and links the program; subclasses then look up their uniforms through
 * getProgram() and send them in their draw hooks. onOutputSizeChanged keeps the frame size.
 */
public class ImageFilter {
    public final String name;
    public final String vertexShader;
    public final String fragmentShader;
    public int program;
    public int frameWidth;
    public int frameHeight;

    public ImageFilter(String name, String vertexShader, String fragmentShader) {
        this.name = name;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public int getProgram() {
        return program;
    }

    /** Compiles and links the program; 0 stays the program when a shader doesn't compile. */
    public void onInit() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (vertex == 0 || fragment == 0) {
            return;
        }
        int linked = GLES20.glCreateProgram();
        GLES20.glAttachShader(linked, vertex);
        GLES20.glAttachShader(linked, fragment);
        GLES20.glLinkProgram(linked);
        int[] status = new int[1];
        GLES20.glGetProgramiv(linked, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            GLES20.glDeleteProgram(linked);
            return;
        }
        program = linked;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public void onOutputSizeChanged(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    /** Frees the frame buffers of the pass; this base draws straight to the bound target and keeps none. */
    public void destroyFramebuffers() {
    }

    /** Called before a frame is drawn, with the program in use. */
    public void onDrawFrameBegin() {
    }

    /** Sends the per-draw uniforms. */
    public void onDraw() {
    }

    /** Called just before the draw call. */
    public void onDrawArraysBegin() {
    }

    /** The strength of the pass, 0..1; passes with a strength uniform keep and send it. */
    public void setPercent(float percent) {
    }

    public void setFloat(int location, float value) {
        GLES20.glUseProgram(program);
        GLES20.glUniform1f(location, value);
    }

    /** Frees the program. */
    public void onDestroy() {
        destroyFramebuffers();
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    public void release() {
        onDestroy();
    }
}
