/*
 * Runs a one-axis weighted blur over the input texture, using ShaderSources' gaussian fragment
 * source with a pass-through vertex stage. onInit looks up the uniform locations, and each draw
 * writes needBlur, frame size, isVerticalBlur and blurSize again, so a change to a field shows on
 * the next draw. With needBlur at its default of -1, the shader outputs the input unchanged.
 */
package app.cartoon.filter;

import android.content.Context;
import android.opengl.GLES20;

import app.cartoon.render.render.render.filter.base.ImageFilter;

public class HalfGaussianBlurFilter extends ImageFilter {
    public int percentLocation;
    public int needBlurLocation;
    public int frameWidthLocation;
    public int frameHeightLocation;
    public int isVerticalBlurLocation;
    public int blurSizeLocation;

    public float percent = 0.7f;
    public int needBlur = -1;
    /**
     * 0 steps the taps along x; any value above 0 steps them along y.
     */
    public int isVerticalBlur = 0;
    /**
     * Scales the tap spacing: with a 720-pixel-wide frame and blurSize 1, the outermost horizontal
     * taps sit 28 pixels away; with 2, they sit 56 pixels away.
     */
    public float blurSize = 1.0f;

    public HalfGaussianBlurFilter(Context context) {
        super("HalfGaussianBlur",
                vertexShader(),
                ShaderSources.INSTANCE.getGaussianFragmentShader());
        needBlurLocation = -1;
        isVerticalBlurLocation = -1;
        blurSizeLocation = -1;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onInit() {
        super.onInit();
        percentLocation = GLES20.glGetUniformLocation(getProgram(), "uPercent");
        needBlurLocation = GLES20.glGetUniformLocation(getProgram(),"uNeedBlur");
        frameWidthLocation = GLES20.glGetUniformLocation(getProgram(),"uFrameWidth");
        frameHeightLocation = GLES20.glGetUniformLocation(getProgram(),"uFrameHeight");
        isVerticalBlurLocation = GLES20.glGetUniformLocation(getProgram(),"uIsVerticalBlur");
        blurSizeLocation = GLES20.glGetUniformLocation(getProgram(),"uBlurSize");
    }

    @Override
    public void onDrawArraysBegin() {
        GLES20.glUniform1i(needBlurLocation,needBlur);
        // Sent as ints that the shader divides 1.0 by, so both must be nonzero.
        GLES20.glUniform1i(frameWidthLocation,frameWidth);
        GLES20.glUniform1i(frameHeightLocation,frameHeight);
        GLES20.glUniform1i(isVerticalBlurLocation,isVerticalBlur);
        GLES20.glUniform1f(blurSizeLocation,blurSize);
    }

    @Override
    public void onDrawFrameBegin() {
        super.onDrawFrameBegin();
        setPercent(percent);
    }

    @Override
    public void setPercent(float percent) {
        float p = percent;
        if (p < 0) {
            p = 0;
        } else if (p > 1) {
            p = 1;
        }
        this.percent = p;
        setFloat(percentLocation, this.percent);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width,height);
    }

    /**
     * GLSL ES 1.00 vertex stage that passes position and the xy texture coordinate through.
     */
    public static final String vertexShader() {
        return "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n " +
                "\nvarying vec2 textureCoordinate;\n " +
                "\nvoid main()\n{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}";
    }
}
