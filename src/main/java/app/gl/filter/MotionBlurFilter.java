/*
 * Shader filter with one input, driven by four uniforms. Blur size and degree come from setters,
 * while width and height are read from the filter's current size on each setFlipUniforms call.
 * initFlipHandles must run before setFlipUniforms so the stored locations replace the -1
 * placeholders.
 */
package app.gl.filter;

public class MotionBlurFilter extends OneInputFilter {
    public int blurSizeLocation;
    public int degreeLocation;
    public int heightLocation;
    public String className;
    public String filterName;

    @Override
    public String getSimpleName() {
        return this.className;
    }

    @Override
    public String getInputKey() {
        return this.filterName;
    }

    @Override
    public boolean isDebug() {
        return this.enabled;
    }

    public boolean enabled;

    @Override
    public void setDebug(boolean param1) {
        this.enabled = param1;
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        // Runs after super, so the parent's attribute and texture handles are already looked up.
        this.blurSizeLocation = getUniformLocation("uBlurSize");
        this.degreeLocation = getUniformLocation("uDegree");
        this.widthLocation = getUniformLocation("uWidth");
        this.heightLocation = getUniformLocation("uHeight");
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        ShaderFilter.setUniform1fDefault(this, this.blurSizeLocation, this.blurSize, (String) null, 4, (Object) null);
        ShaderFilter.setUniform1fDefault(this, this.degreeLocation, this.degree, (String) null, 4, (Object) null);
        // Width and height are passed as ints through the int overload and are read fresh on each
        // call, so they follow any resize without a setter.
        ShaderFilter.setUniform1fIntDefault(this, this.widthLocation, this.getWidth(), (String) null, 4, (Object) null);
        ShaderFilter.setUniform1fIntDefault(this, this.heightLocation, this.getHeight(), (String) null, 4, (Object) null);
    }

    public final void setBlurSize(float param1) {
        this.blurSize = param1;
    }

    public final void setDegree(float param1) {
        this.degree = param1;
    }

    public float blurSize;
    public float degree;
    public int widthLocation;

    public MotionBlurFilter() {
        String simpleName = MotionBlurFilter.class.getSimpleName();
        this.className = simpleName;
        this.filterName = "MotionBlur";
        // -1 marks each location as not yet looked up.
        this.blurSizeLocation = -1;
        this.degreeLocation = -1;
        this.widthLocation = -1;
        this.heightLocation = -1;
    }
}
