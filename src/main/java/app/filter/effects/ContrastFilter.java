/*
 * Wraps a ContrastShaderFilter and writes its filter_contrast uniform; the constructor applies the
 * given contrast in place of the shader's default of 1.0.
 */
package app.filter.effects;

import app.gpu.filter.UniformsKt;

import kotlin.LazyKt;

public final class ContrastFilter extends OrientedTextureFilter {
    public final void setContrast(float value) {
        UniformsKt.setUniform(this, value, "filter_contrast");
    }

    public ContrastFilter(float contrast) {
        super(new ContrastShaderFilter(), null, 2, null);
        LazyKt.lazy(ContrastSliderMapping.INSTANCE);
        this.setContrast(contrast);
    }
}
