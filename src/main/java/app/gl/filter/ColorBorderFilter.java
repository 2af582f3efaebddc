/*
 * Draws a border in a solid color by feeding a shader four color channels, a border width and four
 * border edges. setColor and setBorderWidth only store values in uniform objects, and texCoords
 * holds the border rectangle. initFlipHandles resolves the uniform locations and must run before
 * setFlipUniforms. setFlipUniforms then uploads the output size and the color, and turns texCoords
 * into pixel edges fitted to the current width and height. Changes made through the setters take
 * effect on the next setFlipUniforms call.
 */
package app.gl.filter;

import kotlin.jvm.internal.Intrinsics;
import render.gl.core.util.gl.Bounds;

public final class ColorBorderFilter extends FilterBase {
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

    /**
     * Backing field for isDebug/setDebug; the constructor leaves it false.
     */
    public boolean enabled;

    @Override
    public boolean isDebug() {
        return this.enabled;
    }

    @Override
    public void setDebug(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Bounds getTexCoords() {
        return this.texCoords;
    }

    @Override
    public void setTexCoords(Bounds value) {
        // The Kotlin runtime check throws on null, so getTexCoords never returns null once the
        // constructor has set the initial Bounds.
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.texCoords = value;
    }

    /**
     * Raw locations for uWidth and uHeight, kept as plain ints rather than uniform objects; they
     * stay -1 until initFlipHandles runs.
     */
    public int widthHandle;
    public int heightHandle;

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        // Each uniform object is handed to updateUniformLocation here, so the values stored by the
        // setters can be uploaded later by setUniform.
        updateUniformLocation(redUniform);
        updateUniformLocation(greenUniform);
        updateUniformLocation(blueUniform);
        updateUniformLocation(alphaUniform);
        updateUniformLocation(borderWidthUniform);
        updateUniformLocation(borderLeftUniform);
        updateUniformLocation(borderRightUniform);
        updateUniformLocation(borderTopUniform);
        updateUniformLocation(borderBottomUniform);
        this.widthHandle = getUniformLocation("uWidth");
        this.heightHandle = getUniformLocation("uHeight");
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        setUniform1iDefault(this, this.widthHandle, this.getWidth(), (String) null, 4, (Object) null);
        setUniform1iDefault(this, this.heightHandle, this.getHeight(), (String) null, 4, (Object) null);
        setUniform(redUniform);
        setUniform(greenUniform);
        setUniform(blueUniform);
        setUniform(alphaUniform);
        // The edges are recomputed from texCoords on every frame, so a resize or new bounds takes
        // effect without calling a setter.
        Bounds bounds = getTexCoords().fit(this.getWidth(), this.getHeight());
        // Left and right come from the x of the left-bottom and right-top corners, cut down to int
        // pixels.
        borderLeftUniform.setValue((int) bounds.getLeftBottom().getX());
        borderRightUniform.setValue((int) bounds.getRightTop().getX());
        // Top and bottom are measured from the height, which flips the y axis; e.g. height 100 and
        // a left-top y of 80 give borderTop 20.
        borderTopUniform.setValue(this.getHeight() - (int) bounds.getLeftTop().getY());
        borderBottomUniform.setValue(this.getHeight() - (int) bounds.getLeftBottom().getY());
        // All edge values are assigned above before any of them is uploaded, so the shader gets a
        // consistent set in one frame.
        setUniform(borderWidthUniform);
        setUniform(borderLeftUniform);
        setUniform(borderRightUniform);
        setUniform(borderTopUniform);
        setUniform(borderBottomUniform);
    }

    /**
     * Splits an ARGB int into four channels from 0 to 1; masking with 255 undoes the sign
     * extension of >> on a negative color. For example, 0x80FF0000 gives alpha 128/255 ≈ 0.502,
     * red 1.0, green 0 and blue 0.
     */
    public final void setColor(int color) {
        alphaUniform.setValue(((color >> 24) & 255) / 255.0f);
        redUniform.setValue(((color >> 16) & 255) / 255.0f);
        greenUniform.setValue(((color >> 8) & 255) / 255.0f);
        blueUniform.setValue(((color >> 0) & 255) / 255.0f);
    }

    /**
     * Stored only; it is uploaded on the next setFlipUniforms call.
     */
    public final void setBorderWidth(int width) {
        borderWidthUniform.setValue(width);
    }

    public ColorBorderFilter() {
        String simpleName = ColorBorderFilter.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "javaClass.simpleName");
        this.simpleName = simpleName;
        String name = ColorBorderFilter.class.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "javaClass.name");
        // The input key is the fixed string "ColorBorder", not the class name.
        this.name = "ColorBorder";
        this.widthHandle = -1;
        this.heightHandle = -1;
        // Defaults are opaque white with width 0 and all edges 0, and every location starts at -1
        // until initFlipHandles runs.
        this.redUniform = new FloatUniform("uRed", -1, 1.0F);
        this.greenUniform = new FloatUniform("uGreen", -1, 1.0F);
        this.blueUniform = new FloatUniform("uBlue", -1, 1.0F);
        this.alphaUniform = new FloatUniform("uAlpha", -1, 1.0F);
        this.borderWidthUniform = new IntUniform("uBorderWidth", -1, 0);
        this.borderLeftUniform = new IntUniform("uBorderLeft", -1, 0);
        this.borderRightUniform = new IntUniform("uBorderRight", -1, 0);
        this.borderTopUniform = new IntUniform("uBorderTop", -1, 0);
        this.borderBottomUniform = new IntUniform("uBorderBottom", -1, 0);
        this.texCoords = new Bounds();
    }

    public FloatUniform redUniform;
    public FloatUniform greenUniform;
    public FloatUniform blueUniform;
    public FloatUniform alphaUniform;
    public IntUniform borderWidthUniform;
    public IntUniform borderLeftUniform;
    public IntUniform borderRightUniform;
    public IntUniform borderTopUniform;
    public IntUniform borderBottomUniform;
    public Bounds texCoords;
}
