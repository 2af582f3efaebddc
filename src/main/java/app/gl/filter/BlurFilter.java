/*
 * Single-input shader filter that adds its own width and height uniforms to what OneInputFilter
 * sets, and reports a display key and a debug flag held in plain fields.
 */
package app.gl.filter;

public class BlurFilter extends OneInputFilter {
    public boolean enabled;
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
    public String getInputKey() {
        return this.displayName;
    }

    @Override
    public boolean isDebug() {
        return this.enabled;
    }

    @Override
    public void initFlipHandles() {
        // The superclass hooks run first here and in setFlipUniforms; both locations stay -1 until
        // this method has run.
        super.initFlipHandles();
        this.widthLocation = getUniformLocation("uWidth");
        this.heightLocation = getUniformLocation("uHeight");
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // Both values are read from getWidth and getHeight each time uniforms are set, not from
        // stored fields.
        ShaderFilter.setUniform1fIntDefault(this, this.widthLocation, getWidth(), null, 4, null);
        ShaderFilter.setUniform1fIntDefault(this, this.heightLocation, getHeight(), null, 4, null);
    }

    @Override
    public void setDebug(boolean z) {
        this.enabled = z;
    }
}
