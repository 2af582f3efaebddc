package app.gl.filter;

/**
 * Passes the output width and height to the shader as integer uniforms on each draw.
 */
public class BlurFilter extends OneInputFilter {
    public boolean enabled;
    /**
     * Minus one until onInit resolves the uniform.
     */
    public int heightLocation = -1;
    public String simpleName;
    public String displayName = "BokenBlur";
    public int widthLocation = -1;

    public BlurFilter() {
        String simpleName = BlurFilter.class.getSimpleName();
        this.simpleName = simpleName;
    }

    @Override
    public String getSimpleName() {
        return this.simpleName;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void onInit() {
        // The superclass has to set up the program first, or getUniformLocation has nothing to
        // query.
        super.onInit();
        this.widthLocation = getUniformLocation("uWidth");
        this.heightLocation = getUniformLocation("uHeight");
    }

    @Override
    public void onDraw() {
        // Uniforms are set after the superclass draw setup, and are sent again on every frame.
        super.onDraw();
        ShaderFilter.setIntUniform$default(this, this.widthLocation, getWidth(), null, 4, null);
        ShaderFilter.setIntUniform$default(this, this.heightLocation, getHeight(), null, 4, null);
    }

    @Override
    public void setEnabled(boolean z) {
        this.enabled = z;
    }
}
