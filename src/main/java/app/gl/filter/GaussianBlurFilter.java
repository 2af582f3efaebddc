/*
 * Feeds a one-axis blur shader: initFlipHandles looks up the uBlurSize, uWidthStep and uHeightStep
 * uniform locations, and setFlipUniforms, run at draw time, sends the blur size plus a per-axis
 * step. The horizontal flag picks which step is nonzero, so each instance blurs along one axis
 * only.
 */
package app.gl.filter;

import render.gl.core.util.gl.Bounds;

public class GaussianBlurFilter extends OneInputFilter {
    public float blurSize = 1.0F;
    public boolean enabled;
    /**
     * Stays -1 until initFlipHandles resolves it; OpenGL ignores uniform writes to location -1.
     */
    public int blurSizeLocation = -1;
    public boolean horizontal;
    public String label = "GaussianBlur";
    public int heightStepLocation = -1;
    public String simpleName;
    public int widthStepLocation = -1;

    public GaussianBlurFilter() {
        String javaClass = GaussianBlurFilter.class.getSimpleName();
        this.simpleName = javaClass;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        ShaderFilter.setUniform1fDefault(this, this.blurSizeLocation, this.blurSize, null, 4, null);
        Bounds fit = getPosition().fit(getWidth(), getHeight());
        // The step is the fitted width over the filter width squared, e.g. a 540-wide fit in a
        // 1080-wide filter gives 540 / 1166400 ≈ 0.00046 per texel.
        float xSpacing = fit.getWidth() / (getWidth() * getWidth());
        float ySpacing = fit.getHeight() / (getHeight() * getHeight());
        // With horizontal true the width step is forced to 0 and only the height step below gets
        // ySpacing; with false it is the reverse.
        ShaderFilter.setUniform1fDefault(this, this.widthStepLocation, this.horizontal ? 0.0F : xSpacing, null, 4, null);
        ShaderFilter.setUniform1fDefault(this, this.heightStepLocation, this.horizontal ? ySpacing : 0.0F, null, 4, null);
    }


    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        this.blurSizeLocation = getUniformLocation("uBlurSize");
        this.widthStepLocation = getUniformLocation("uWidthStep");
        this.heightStepLocation = getUniformLocation("uHeightStep");
    }


    @Override
    public boolean isDebug() {
        return this.enabled;
    }

    @Override
    public String getSimpleName() {
        return this.simpleName;
    }

    @Override
    public String getInputKey() {
        return this.label;
    }

    @Override
    public void setDebug(boolean z) {
        this.enabled = z;
    }

    public final void setHorizontal(boolean z) {
        this.horizontal = z;
    }

    public final void setBlurSize(float f) {
        this.blurSize = f;
    }
}
