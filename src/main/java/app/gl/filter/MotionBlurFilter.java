package app.gl.filter;

public class MotionBlurFilter extends OneInputFilter {
    public int blurSizeLocation;
    public int degreeLocation;
    public int heightLocation;
    public String className;
    public String filterName;

    @Override
    public String getClassName() {
        return this.className;
    }

    @Override
    public String getFilterName() {
        return this.filterName;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean enabled;

    @Override
    public void setEnabled(boolean param1) {
        this.enabled = param1;
    }

    @Override
    public void onGetUniformLocations() {
        super.onGetUniformLocations();
        this.blurSizeLocation = getUniformLocation("uBlurSize");
        this.degreeLocation = getUniformLocation("uDegree");
        this.widthLocation = getUniformLocation("uWidth");
        this.heightLocation = getUniformLocation("uHeight");
    }

    @Override
    public void onPreDraw() {
        super.onPreDraw();
        ShaderFilter.setFloatUniform(this, this.blurSizeLocation, this.blurSize, (String) null, 4, (Object) null);
        ShaderFilter.setFloatUniform(this, this.degreeLocation, this.degree, (String) null, 4, (Object) null);
        ShaderFilter.setIntUniform(this, this.widthLocation, this.getWidth(), (String) null, 4, (Object) null);
        ShaderFilter.setIntUniform(this, this.heightLocation, this.getHeight(), (String) null, 4, (Object) null);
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
        this.blurSizeLocation = -1;
        this.degreeLocation = -1;
        this.widthLocation = -1;
        this.heightLocation = -1;
    }
}
