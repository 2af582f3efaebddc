package app.cartoon.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import app.cartoon.render.render.render.filter.base.ImageFilter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pushes view size, gaps, padding, crop rectangle, radius and transition flag to the "TransformB"
 * shader each draw.
 */
public final class CropTransformFilter extends ImageFilter {
    public boolean debug;
    public int viewWidth;
    public int viewHeight;
    public int gapX;
    public int gapY;
    public int bottomPadding;
    public float cropLeft;
    /**
     * Crop defaults span the full 0..1 range so an unset crop shows the whole image.
     */
    public float cropRight = 1.0f;
    public float cropBottom;
    public float cropTop = 1.0f;
    public int inTransition = 1;
    public int radius;
    public float scale = 1.0f;
    /**
     * -1 until onInit runs; GL ignores uniform writes to location -1, so onDraw before onInit or
     * with a missing uniform does nothing.
     */
    public int locViewWidth = -1;
    public int locViewHeight = -1;
    public int locGapX = -1;
    public int locGapY = -1;
    public int locCropLeft = -1;
    public int locCropRight = -1;
    public int locCropBottom = -1;
    public int locCropTop = -1;
    public int locBottomPadding = -1;
    public int locInTransition = -1;
    public int locRadius = -1;

    /**
     * context is only null-checked, not stored.
     */
    public CropTransformFilter(Context context) {
        super("TransformB", ShaderSources.INSTANCE.getVertexShader(), ShaderSources.INSTANCE.getRoundCornerFragmentShader());
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void setViewWidth(int i) {
        this.viewWidth = i;
    }

    public final void setViewHeight(int i) {
        this.viewHeight = i;
    }

    public final void setGapX(int i) {
        this.gapX = i;
    }

    public final void setGapY(int i) {
        this.gapY = i;
    }

    public final void setBottomPadding(int i) {
        this.bottomPadding = i;
    }

    public final void setCropLeft(float f) {
        this.cropLeft = f;
    }

    public final void setCropRight(float f) {
        this.cropRight = f;
    }

    public final void setCropBottom(float f) {
        this.cropBottom = f;
    }

    public final void setCropTop(float f) {
        this.cropTop = f;
    }

    public final void setInTransition(int i) {
        this.inTransition = i;
    }

    public final void setScale(float f) {
        this.scale = f;
    }

    public final float getScale() {
        return this.scale;
    }

    /**
     * Must run on the GL thread after the program is linked, because uniform locations come from
     * getProgram().
     */
    @Override
    public void onInit() {
        super.onInit();
        this.locViewWidth = GLES20.glGetUniformLocation(getProgram(), "uViewWidth");
        this.locViewHeight = GLES20.glGetUniformLocation(getProgram(), "uViewHeight");
        this.locGapX = GLES20.glGetUniformLocation(getProgram(), "uGapX");
        this.locGapY = GLES20.glGetUniformLocation(getProgram(), "uGapY");
        this.locBottomPadding = GLES20.glGetUniformLocation(getProgram(), "uBottomPadding");
        this.locCropLeft = GLES20.glGetUniformLocation(getProgram(), "uCropLeft");
        this.locCropRight = GLES20.glGetUniformLocation(getProgram(), "uCropRight");
        this.locCropBottom = GLES20.glGetUniformLocation(getProgram(), "uCropBottom");
        this.locCropTop = GLES20.glGetUniformLocation(getProgram(), "uCropTop");
        // These lookups discard their result, so no values are ever sent for these uniforms from
        // this class.
        GLES20.glGetUniformLocation(getProgram(), "uTranslateX");
        GLES20.glGetUniformLocation(getProgram(), "uTranslateX");
        GLES20.glGetUniformLocation(getProgram(), "uTranslateY");
        GLES20.glGetUniformLocation(getProgram(), "uOffsetX");
        GLES20.glGetUniformLocation(getProgram(), "uOffsetY");
        this.locInTransition = GLES20.glGetUniformLocation(getProgram(), "uInTransition");
        this.locRadius = GLES20.glGetUniformLocation(getProgram(), "uRadius");
    }

    /**
     * Uniforms are sent every frame from the current fields, so setters take effect on the next
     * draw.
     */
    @Override
    public void onDraw() {
        GLES20.glUniform1i(this.locViewWidth, this.viewWidth);
        GLES20.glUniform1i(this.locViewHeight, this.viewHeight);
        GLES20.glUniform1i(this.locGapX, this.gapX);
        GLES20.glUniform1i(this.locGapY, this.gapY);
        GLES20.glUniform1i(this.locBottomPadding, this.bottomPadding);
        // Crop edges are sent as floats while sizes and gaps go as ints; the shader uniforms must
        // be declared with matching types.
        GLES20.glUniform1f(this.locCropLeft, this.cropLeft);
        GLES20.glUniform1f(this.locCropRight, this.cropRight);
        GLES20.glUniform1f(this.locCropBottom, this.cropBottom);
        GLES20.glUniform1f(this.locCropTop, this.cropTop);
        // corners are only rounded when a bottom padding is set
        this.radius = this.bottomPadding == 0 ? 0 : (int) (this.viewWidth * 0.05f);
        GLES20.glUniform1i(this.locRadius, this.radius);
        GLES20.glUniform1i(this.locInTransition, this.inTransition);
    }

    @Override
    public void onOutputSizeChanged(int i, int i2) {
        super.onOutputSizeChanged(i, i2);
    }

    @Override
    public void destroyFramebuffers() {
        if (this.debug) {
            Log.e("jdoe", "jdoe Transform destroyFramebuffers");
        }
        super.destroyFramebuffers();
    }
}
