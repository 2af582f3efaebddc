/*
 * Builds an OpenGL ES 3.1 program from vertex and fragment GLSL source and returns its id, or 0 if
 * program creation or linking fails. createProgram compiles both stages through compileShader,
 * then creates, attaches and links the program, and deletes both shader objects afterwards on
 * every path. Every call needs a GL context current on the calling thread.
 */
package render.gl.core.util.gl;

import android.opengl.GLES31;
import android.util.Log;

public final class GlProgramUtil {
    /**
     * Constant flag; every logging block below runs only when this is set true.
     */
    public static final boolean DEBUG = false;
     public static final GlProgramUtil INSTANCE;

    static {
        GlProgramUtil instance = new GlProgramUtil();
        INSTANCE = instance;
    }
    //创建 program
    public final int createProgram(String vertexString, String fragmentString) {
        //先对 vertices 和 fragment 进行 编译 获得
        int vertexProgramId, fragmentProgramId;
        vertexProgramId = this.compileShader(GLES31.GL_VERTEX_SHADER, vertexString);
        fragmentProgramId = this.compileShader(GLES31.GL_FRAGMENT_SHADER, fragmentString);
        int programId = GLES31.glCreateProgram();     //创建 program id
        if (DEBUG){
            Log.d("jdoe", "jdoe PUGLShaderUtils glCreateProgram: " + programId);
        }
        //如果创建失败，则直接返回
        if (programId != 0) {
            GLES31.glAttachShader(programId, vertexProgramId);      //绑定 vertex Id -> program
            GLES31.glAttachShader(programId, fragmentProgramId);    //绑定 fragment Id -> program
            GLES31.glLinkProgram(programId);
            int[] linkResult = new int[1];
            GLES31.glGetProgramiv(programId, GLES31.GL_LINK_STATUS, linkResult,0);
            //相当于 linkResult[0] == GLES31.GL_TRUE
            if (linkResult[0] != 1) {
                if (DEBUG){
                    Log.e("jdoe", "jdoe PUGLShaderUtils Could not link program: ");
                }

                GLES31.glDeleteProgram(programId);
                programId = 0;
            }else{
                if (DEBUG){
                    Log.w("jdoe", "jdoe PUGLShaderUtils link program ok");
                }

            }
        }else{
            if (DEBUG){
                Log.e("jdoe", "jdoe PUGLShaderUtils glCreateProgram id = 0, failed ");
            }

        }

        // Shaders still attached to a program are only flagged for deletion by GL, so a linked
        // program keeps working until deleteProgram releases it.
        GLES31.glDeleteShader(vertexProgramId);
        GLES31.glDeleteShader(fragmentProgramId);
        return programId;
    }

    /**
     * Returns the new shader id, or 0 when creation or compilation fails.
     */
    public final int compileShader(int type, String shaderCode) {   //创建 shader id
        int shaderId = GLES31.glCreateShader(type);
        if (shaderId != 0) {
            GLES31.glShaderSource(shaderId, shaderCode);    //绑定 shader 代码
            GLES31.glCompileShader(shaderId);   //进行 shader 编译
            int[] compileResult = new int[1];
            GLES31.glGetShaderiv(shaderId, GLES31.GL_COMPILE_STATUS, compileResult, 0);
            // A status of 0 (GL_FALSE) is a compile failure; the shader is deleted so no object
            // leaks.
            if (compileResult[0] == 0) {    //如果编译失败
                if (DEBUG){
                    Log.e("jdoe", "jdoe shader compile error");
                    Log.e("jdoe", "jdoe shader compile log:" + GLES31.glGetShaderInfoLog(shaderId));
                }

                GLES31.glDeleteShader(shaderId);
                shaderId = 0;
            }else{
                if (DEBUG) {
                    Log.w("jdoe", "jdoe shader compile ok = " + shaderId);
                }
            }
        }else{
            if (DEBUG) {
                Log.e("jdoe", "jdoe shader glCreateShader error = 0");
            }
        }

        return shaderId;
    }
    // 释放 program
    public final void deleteProgram(int programId) {
        // GL silently ignores a program id of 0, so a failed createProgram result can be passed
        // here.
        GLES31.glDeleteProgram(programId);
    }

}
