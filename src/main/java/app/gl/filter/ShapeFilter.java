/*
 * Passes the parameters of a shape to a shader over two inputs: shape kind, center, angle, radius
 * and a test flag. The setters only store values in fields. initFlipHandles must look up the
 * locations before setFlipUniforms uploads the values each frame. On upload, centerY is flipped
 * against the output height and the angle is turned into 180 minus angle.
 */
package app.gl.filter;

import android.opengl.GLES31;
import kotlin.jvm.internal.Intrinsics;

public class ShapeFilter extends TwoInput{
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

    public int widthHandle;
    public int heightHandle;

    /**
     * Negative placeholders until initFlipHandles replaces them with real locations.
     */
    public int shapeHandle;
    public int centerXHandle;
    public int centerYHandle;
    public int degreeHandle;
    public int radiusHandle;
    public int testHandle;

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        this.widthHandle = getUniformLocation("uWidth");
        this.heightHandle = getUniformLocation("uHeight");
        this.shapeHandle = getUniformLocation("uShape");
        this.centerXHandle = getUniformLocation("uCenterX");
        this.centerYHandle = getUniformLocation("uCenterY");
        this.degreeHandle = getUniformLocation("uDegree");
        this.radiusHandle = getUniformLocation("uRadius");
        this.testHandle  = getUniformLocation("uTest");
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // Width and height are ints but go through the int-to-float helper, so the shader gets
        // them as floats.
        ShaderFilter.setUniform1fIntDefault(this, this.widthHandle, this.getWidth(), (String)null, 4, (Object)null);
        ShaderFilter.setUniform1fIntDefault(this, this.heightHandle, this.getHeight(), (String)null, 4, (Object)null);
        // Shape and test flag go straight to GLES31 and depend on this filter's program being
        // current, which super.render is relied on to have set up.
        GLES31.glUniform1i(this.shapeHandle, this.shape);
        ShaderFilter.setUniform1fIntDefault(this, this.centerXHandle, this.centerX, (String)null, 4, (Object)null);
        // The y axis is flipped: height 400 and centerY 100 send 300.
        ShaderFilter.setUniform1fIntDefault(this, this.centerYHandle, this.getHeight() - this.centerY, (String)null, 4, (Object)null);
        // The angle is mirrored: angle 30 sends 150, and angle 0 sends 180.
        ShaderFilter.setUniform1fDefault(this, this.degreeHandle, 180.0F - this.angle, (String)null, 4, (Object)null);
        ShaderFilter.setUniform1fDefault(this, this.radiusHandle, this.radius, (String)null, 4, (Object)null);
        // The boolean is sent as an int, 1 for true and 0 for false.
        GLES31.glUniform1i(this.testHandle, this.testFlag ? 1 : 0);
    }

    public final void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public final void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public final void setTestFlag(boolean TestFlag) {
        this.testFlag = TestFlag;
    }

    public final void setShape(int shape) {
        this.shape = shape;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public final void setAngle(float angle) {
        this.angle = angle;
    }

    public ShapeFilter() {
        String simpleName = ShapeFilter.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "javaClass.simpleName");
        this.simpleName = simpleName;
        String name = ShapeFilter.class.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "javaClass.name");
        // Input key is the fixed string "Shape".
        this.name = "Shape";
        this.widthHandle = -1;
        this.heightHandle = -1;
        this.shapeHandle = -6;
        this.centerXHandle = -7;
        this.centerYHandle = -8;
        this.degreeHandle = -9;
        this.radiusHandle = -10;
        this.testHandle = -99;

    }

    /**
     * Shape state with Java defaults of zero and false until the setters run; it is read only in
     * setFlipUniforms.
     */
    public int centerX;
    public int centerY;
    public int shape;
    public float radius;
    public float angle;
    public boolean testFlag;
}
