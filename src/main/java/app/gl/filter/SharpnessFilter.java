/*
 * Sharpens a single input by sending a shader a sharpness strength and horizontal and vertical
 * step sizes. The steps are worked out on each setFlipUniforms call from the position bounds
 * fitted to the output size. initFlipHandles must run first to resolve the three locations.
 * setSharpness only stores the value for the next upload.
 */
package app.gl.filter;

import kotlin.jvm.internal.Intrinsics;
import render.gl.core.util.gl.Bounds;

public class SharpnessFilter extends OneInputFilter {
    @Override
    public String getSimpleName() {
        return simpleName;
    }

    public String simpleName;

    @Override
    public String getInputKey() {
        return name;
    }

    public String name;

    public boolean enabled;

    @Override
    public boolean isDebug() {
        return this.enabled;
    }

    @Override
    public void setDebug(boolean enabled) {
        this.enabled = enabled;
    }

    public int sharpnessHandle;
    public int widthStepHandle;
    public int heightStepHandle;

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        this.sharpnessHandle = getUniformLocation("uSharpness");
        this.widthStepHandle = getUniformLocation("uWidthStep");
        this.heightStepHandle = getUniformLocation("uHeightStep");
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // Sharpness starts at 1.0 from the constructor.
        ShaderFilter.setUniform1fDefault(this, this.sharpnessHandle, this.sharpness, (String) null, 4, (Object) null);
        Bounds bounds = this.getPosition().fit(this.getWidth(), this.getHeight());
        // Each step is the fitted extent divided by the size squared; e.g. width 200 with fitted
        // bounds 200 wide gives 200 / 40000 = 0.005, which is 1/200.
        float widthStep = bounds.getWidth() / (this.getWidth() * this.getWidth());
        float heightStep = bounds.getHeight() / (this.getHeight() * this.getHeight());
        ShaderFilter.setUniform1fDefault(this, this.widthStepHandle, widthStep, (String) null, 4, (Object) null);
        ShaderFilter.setUniform1fDefault(this, this.heightStepHandle, heightStep, (String) null, 4, (Object) null);
    }

    /**
     * Stored only; uploaded on the next setFlipUniforms call.
     */
    public final void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    public SharpnessFilter() {
        String simpleName = SharpnessFilter.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "javaClass.simpleName");
        this.simpleName = simpleName;
        String name = SharpnessFilter.class.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "javaClass.name");
        // Input key is the fixed string "Sharpness".
        this.name = "Sharpness";
        this.sharpness = 1.0F;
        this.sharpnessHandle = -1;
        this.widthStepHandle = -1;
        this.heightStepHandle = -1;
    }

    public float sharpness;
}
