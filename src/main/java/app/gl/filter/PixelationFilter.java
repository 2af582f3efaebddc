/*
 * Feeds a pixelation shader a strength, the filter's pixel size, and the corners and center of a
 * bounds box fitted to that size. initFlipHandles looks up all thirteen uniform locations by name,
 * and they stay -1 until it runs. setFlipUniforms, called after it, sends the parent's uniforms
 * first. It then rebuilds the box from getPosition() on every call, so a change to position or
 * size shows on the next call.
 */
package app.gl.filter;

import render.gl.core.util.gl.Bounds;
import render.gl.core.util.gl.Vector2;

public class PixelationFilter extends OneInputFilter {

    public boolean enabled;

    /**
     * Defaults to 0, and setPixelation keeps it at 0 or above.
     */
    public float pixelation;

    @Override
    public boolean isDebug() {
        return enabled;
    }

    @Override
    public String getSimpleName() {
        return name;
    }

    @Override
    public String getInputKey() {
        return displayName;
    }

    @Override
    public void setDebug(boolean enabled) {
        this.enabled = enabled;
    }

    public String name = PixelationFilter.class.getSimpleName();
    public String displayName = "Pixelation";

    public int pixelationLocation = -1;
    public int widthLocation = -1;
    public int heightLocation = -1;

    public int leftTopXLocation = -1;
    public int leftTopYLocation = -1;
    public int leftBottomXLocation = -1;
    public int leftBottomYLocation = -1;
    public int rightTopXLocation = -1;
    public int rightTopYLocation = -1;
    public int rightBottomXLocation = -1;
    public int rightBottomYLocation = -1;
    public int centerXLocation = -1;
    public int centerYLocation = -1;

    public final void setPixelation(float pixelation) {
        // Negative input is clamped, so -2.5 is stored as 0.0, while 0.0 and positive values pass
        // through unchanged. NaN is not less than zero, so it is stored as is.
        this.pixelation = pixelation < 0.0F ? 0.0F : pixelation;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        ShaderFilter.setUniform1fDefault(this, this.pixelationLocation, this.pixelation, null, 4, null);
        // Width and height go through the integer setter, while every coordinate below is sent as
        // a float.
        ShaderFilter.setUniform1fIntDefault(this, this.widthLocation, this.getWidth(), null, 4, null);
        ShaderFilter.setUniform1fIntDefault(this, this.heightLocation, this.getHeight(), null, 4, null);
        // The bounds are built again from the current position on each call and never cached, so
        // every corner follows the latest position and size.
        Bounds bounds = this.getPosition().fit(this.getWidth(), this.getHeight());
        Vector2 leftTop = bounds.getLeftTop();
        Vector2 leftBottom = bounds.getLeftBottom();
        Vector2 rightTop = bounds.getRightTop();
        Vector2 rightBottom = bounds.getRightBottom();
        Vector2 center = bounds.calculateCenter();
        // Y coordinates are flipped to GL's bottom-up origin
        ShaderFilter.setUniform1fDefault(this, this.leftTopXLocation, leftTop.getX(), null, 4, null);
        // Each Y is subtracted from the height: with height 600, a left-top Y of 100 is sent as
        // 500, and a Y of 0 as 600.
        ShaderFilter.setUniform1fDefault(this, this.leftTopYLocation, this.getHeight() - leftTop.getY(), null, 4, null);
        ShaderFilter.setUniform1fDefault(this, this.leftBottomXLocation, leftBottom.getX(), null, 4, null);
        ShaderFilter.setUniform1fDefault(this, this.leftBottomYLocation, this.getHeight() - leftBottom.getY(), null, 4, null);
        ShaderFilter.setUniform1fDefault(this, this.rightTopXLocation, rightTop.getX(), null, 4, null);
        ShaderFilter.setUniform1fDefault(this, this.rightTopYLocation, this.getHeight() - rightTop.getY(), null, 4, null);
        ShaderFilter.setUniform1fDefault(this, this.rightBottomXLocation, rightBottom.getX(), null, 4, null);
        ShaderFilter.setUniform1fDefault(this, this.rightBottomYLocation, this.getHeight() - rightBottom.getY(), null, 4, null);
        ShaderFilter.setUniform1fDefault(this, this.centerXLocation, center.getX(), null, 4, null);
        // The center gets the same flip as the corners, so all five points share one origin.
        ShaderFilter.setUniform1fDefault(this, this.centerYLocation, this.getHeight() - center.getY(), null, 4, null);
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        // Each location is looked up once here and reused by every later setFlipUniforms call.
        this.pixelationLocation = this.getUniformLocation("uPixelation");
        this.widthLocation = this.getUniformLocation("uWidth");
        this.heightLocation = this.getUniformLocation("uHeight");
        this.leftTopXLocation = this.getUniformLocation("uLeftTopX");
        this.leftTopYLocation = this.getUniformLocation("uLeftTopY");
        this.leftBottomXLocation = this.getUniformLocation("uLeftBottomX");
        this.leftBottomYLocation = this.getUniformLocation("uLeftBottomY");
        this.rightTopXLocation = this.getUniformLocation("uRightTopX");
        this.rightTopYLocation = this.getUniformLocation("uRightTopY");
        this.rightBottomXLocation = this.getUniformLocation("uRightBottomX");
        this.rightBottomYLocation = this.getUniformLocation("uRightBottomY");
        this.centerXLocation = this.getUniformLocation("uCenterX");
        this.centerYLocation = this.getUniformLocation("uCenterY");
    }


}
