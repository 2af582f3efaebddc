/*
 * Adjusts temperature and tint on a single input by sending both values as float uniforms.
 * initFlipHandles resolves the two locations, and setFlipUniforms uploads the current values after
 * the base uniforms. The setters only store the values, which take effect on the next upload.
 */
package app.gl.filter;

import kotlin.jvm.internal.Intrinsics;

public class TemperatureFilter extends OneInputFilter {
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

    public int temperatureHandle;
    public int tintHandle;

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        this.temperatureHandle = getUniformLocation("uTemperature");
        this.tintHandle = getUniformLocation("uTint");
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // Each value is re-sent on every call, so a setter change shows up on the next frame.
        ShaderFilter.setUniform1fDefault(this, this.temperatureHandle, this.temperature, (String) null, 4, (Object) null);
        ShaderFilter.setUniform1fDefault(this, this.tintHandle, this.tint, (String) null, 4, (Object) null);
    }

    /**
     * The parameter is named intensity but is stored as temperature.
     */
    public final void setTemperature(float intensity) {
        this.temperature = intensity;
    }

    public final void setTint(float intensity) {
        this.tint = intensity;
    }

    public TemperatureFilter() {
        String simpleName = TemperatureFilter.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "javaClass.simpleName");
        this.simpleName = simpleName;
        String name = TemperatureFilter.class.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "javaClass.name");
        // Input key is the fixed string "Temperature".
        this.name = "Temperature";
        this.temperatureHandle = -1;
        this.tintHandle = -1;

    }

    /**
     * The constructor does not set these, so both start at 0 and send 0 until a setter is called.
     */
    public float temperature;
    public float tint;

}
