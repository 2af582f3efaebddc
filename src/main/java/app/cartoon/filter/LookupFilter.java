/*
 * Blends each frame with a lookup-table-mapped version of itself, weighted by a clamped percent.
 * The constructor starts loading the table bytes into the shared Filter object if they are absent.
 * onInit looks up the uniform locations that the draw callbacks later write. onDrawArraysBegin
 * uploads those bytes into a 3D texture once they appear, and onDestroy frees the texture and arms
 * a re-upload.
 */
package app.cartoon.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;

import bolts.Task;

import java.io.File;

import app.cartoon.render.render.render.filter.base.ImageFilter;
import gl.GlUtil;

/**
 * Mixes the input image with its color mapped through a 3D lookup table that is read from the filter's file.
 */
public class LookupFilter extends ImageFilter {
    public Filter filter;
    public int inputImageTextureCLocation;
    public int percentLocation;
    public int textureId = -1;
    public boolean needLoad = true;

    public float percent = 0.7f;
    /**
     * Stays -1 until the table texture has been filled, then 1; it is sent to uLoadFinished on
     * every draw.
     */
    public int loadFinished = -1;
    public int loadFinishedLocation = -1;
    public int status = 0;
    public int statusLocation = -1;

    public LookupFilter(Context context, Filter filter) {
        super(filter.name,
                vertexShader(),
                ShaderSources.INSTANCE.getPercentFragmentShader());
        this.filter = filter;
        // When no table data is present, the file is decoded on a background thread. Drawing
        // checks filter.cachedBytes on each frame and uploads the data once it is there, so frames before
        // that show the plain image, because loadFinished stays at -1.
        if (filter.cachedBytes == null) {
            Task.callInBackground(()->{
                LookupFilter.this.filter.cachedBytes = FileLoader.load(new File(LookupFilter.this.filter.onLineFilterPath)).data;
                return null;
            });
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        inputImageTextureCLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTextureC");
        percentLocation = GLES20.glGetUniformLocation(getProgram(), "percent");
        loadFinishedLocation = GLES20.glGetUniformLocation(getProgram(), "uLoadFinished");
        statusLocation = GLES20.glGetUniformLocation(getProgram(), "uStatus");
    }

    @Override
    public void onDrawArraysBegin() {
        // Covers both the first draw and a draw after onDestroy reset the id to -1, so the texture
        // is always created on the drawing thread.
        if (textureId <= 0) {
            textureId = GlUtil.generateTexture();
        }
        // Unit 3 must be active before binding so the texture lands on the unit that the sampler
        // is told to read below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        // LUT lookup table
        if (needLoad) {
            byte[] filterData = filter.cachedBytes;
            if (filterData != null) {
                GlUtil.loadTexture(textureId, filterData);
                // Clearing the flag limits the upload to once per texture; onDestroy sets it again
                // so a new texture gets the cached bytes re-uploaded.
                needLoad = false;
                loadFinished = 1;
            }
        }
        GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, textureId);
        GLES20.glUniform1i(inputImageTextureCLocation, 3);
        GLES20.glUniform1i(loadFinishedLocation, loadFinished);
        GLES20.glUniform1i(statusLocation, status);
    }

    @Override
    public void onDrawFrameBegin() {
        super.onDrawFrameBegin();
        // Re-sends the stored percent through the clamp at the start of each frame.
        setPercent(percent);
        GLES20.glUniform1i(statusLocation, status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1,new int[]{textureId}, 0);
        textureId = -1;
        needLoad = true;
    }

    @Override
    public void setPercent(float percent) {
        float p = percent;
        // Clamps to 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
        if (p < 0) {
            p = 0;
        } else if (p > 1) {
            p = 1f;
        }
        this.percent = p;
        setFloat(percentLocation, this.percent);
    }

    public static final String vertexShader() {
        // The GLSL ES 3.00 vertex shader passes positions through unchanged and forwards only the
        // xy of the texture coordinate.
        return "#version 300 es\nin vec4 position;\nin vec4 inputTextureCoordinate;\n " +
                "\nout vec2 textureCoordinate;\n " +
                "\nvoid main()\n{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}";
    }
}
