/*
 * Drives a sharpen shader through uniforms: the constructor sets sharpness, and each size change
 * uploads reciprocal width and height.
 */
package app.filter.effects;

import app.gpu.filter.UniformsKt;

import kotlin.LazyKt;

public final class SharpenFilter extends OrientedTextureFilter {

    @Override
    public void onSizeChanged(int width, int height) {
        // Width 1000 gives 0.001, one pixel in texture coordinates; a zero width gives infinity.
        float xPixel = 1.0F / (float) width;
        UniformsKt.setUniform(this, xPixel, "imageWidthFactor");
        float yPixel = 1.0F / (float) height;
        UniformsKt.setUniform(this, yPixel, "imageHeightFactor");
    }

    public SharpenFilter(float sharpness) {
        super(new SharpenShader(), null, 2, null);
        LazyKt.lazy(SharpenFilter$1.INSTANCE);
        this.setSharpness(sharpness);
    }

    public final void setSharpness(float sharpness) {
        UniformsKt.setUniform(this, sharpness, "sharpness");
    }
}
