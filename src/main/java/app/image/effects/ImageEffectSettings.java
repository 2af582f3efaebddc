package app.image.effects;

import app.gl.render.node.blend.BlendMode;
import render.gl.core.util.gl.Bounds;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds every per-image effect setting; each field is a separate layer object, and every
 * reference-typed field is checked non-null on construction and in its setter.
 */
public class ImageEffectSettings {
    public AdjustSettings getAdjust() {
        return this.adjust;
    }

    public BlendLayer getBlend() {
        return this.blend;
    }

    public void setAdjust(AdjustSettings adjustSettings) {
        // Rejects null so getters and toDebugString can dereference the layer without a null
        // check.
        Intrinsics.checkNotNullParameter(adjustSettings, "<set-?>");
        this.adjust = adjustSettings;
    }

    public void setBlur(BlurLayer blurLayer) {
        Intrinsics.checkNotNullParameter(blurLayer, "<set-?>");
        this.blur = blurLayer;
    }

    public BlurLayer getBlur() {
        return this.blur;
    }

    public BackgroundSpec getLut() {
        return this.lut;
    }

    public void setLut3d(ByteStrength byteStrength) {
        Intrinsics.checkNotNullParameter(byteStrength, "<set-?>");
        this.lut3d = byteStrength;
    }

    public IntPoint getSize() {
        return this.size;
    }

    public void setBlend(BlendLayer blendLayer) {
        Intrinsics.checkNotNullParameter(blendLayer, "<set-?>");
        this.blend = blendLayer;
    }

    public ByteStrength getLut3d() {
        return this.lut3d;
    }

    /**
     * Fields are public, so direct writes skip the null checks the setters and constructor apply.
     */
    public IntPoint size;
    public ImageLayer picture;
    public EdgeMode maskType;
    public CartoonLayer cartoon;
    public BackgroundSpec lut;
    public ByteStrength lut3d;

    public BlurLayer blur;
    public AdjustSettings adjust;
    public BitmapOverlay erase;
    public BlendLayer blend;

    public boolean isOutput;

    public ImageEffectSettings(IntPoint size, ImageLayer picture, EdgeMode maskType,
                     CartoonLayer cartoon,
                     BackgroundSpec lut, ByteStrength lut3d,
                     BlurLayer blur, AdjustSettings adjust,
                     BitmapOverlay erase, BlendLayer blend,
                     boolean isOutput) {
        // Every argument except isOutput must be non-null; a null throws before any field is
        // assigned, so no half-built instance is left.
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(picture, "picture");
        Intrinsics.checkNotNullParameter(maskType, "maskType");
        Intrinsics.checkNotNullParameter(cartoon, "cartoon");
        Intrinsics.checkNotNullParameter(lut, "lut");
        Intrinsics.checkNotNullParameter(lut3d, "lut3d");
        Intrinsics.checkNotNullParameter(blur, "blur");
        Intrinsics.checkNotNullParameter(adjust, "adjust");
        Intrinsics.checkNotNullParameter(erase, "erase");
        Intrinsics.checkNotNullParameter(blend, "blend");

        this.size = size;
        this.picture = picture;
        this.maskType = maskType;
        this.cartoon = cartoon;
        this.lut = lut;
        this.lut3d = lut3d;
        this.blur = blur;
        this.adjust = adjust;
        this.erase = erase;
        this.blend = blend;
        this.isOutput = isOutput;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ImageEffectSettings(IntPoint size, ImageLayer picture, EdgeMode maskType,
                     CartoonLayer cartoon, BackgroundSpec lut, ByteStrength lut3d,
                     BlurLayer blur, AdjustSettings adjust,
                     BitmapOverlay erase, BlendLayer blend,
                     boolean isOutput, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask selects the default for the n-th parameter, from 1 for size up to 1024 for
        // isOutput; for example mask 3 replaces size and picture. A fresh default object is built
        // per call, so defaulted instances never share layer objects.
        this(
                (mask & 1) != 0 ? new IntPoint(0, 0) : size,
                (mask & 2) != 0 ? new ImageLayer(true,
                        null,
                        new Bounds(),
                        false) : picture,
                (mask & 4) != 0 ? EdgeMode.None : maskType,
                (mask & 8) != 0 ? new CartoonLayer(false, null) : cartoon,
                (mask & 16) != 0 ? new BackgroundSpec(false,
                        null, new Bounds(),
                        0f) : lut,
                (mask & 32) != 0 ? new ByteStrength(false, null, 0f)
                        : lut3d,
                (mask & 64) != 0 ? new BlurLayer(false, BlurMode.None,
                        0f, 0f, MaskMode.None, 0, 0, 0f, 0f, false)
                        : blur,
                (mask & 128) != 0 ? new AdjustSettings(
                        new Brightness(false, 0f),
                        new Contrast(false, 1f),
                        new OffsetStyle(false, 1f),
                        new ShadowLayer(false, 0f, 0f),
                        new Sharpness(false, 0f),
                        new Hue(false, 0f),
                        new Highlights(false, 0f),
                        new Shadows(false, 0f)
                ) : adjust,
                (mask & 256) != 0 ? new BitmapOverlay(false,
                        null,
                        new ToneRegion(false, 0,
                                0, 0, 0,
                                0, 0, 127, null),
                        new ToneRegion(false, 0,
                                0, 0, 0,
                                0, 0, 127, null)
                ) : erase,

                (mask & 512) != 0 ? new BlendLayer(true, BlendMode.Normal, 1.0f) : blend,
                (mask & 1024) != 0 ? false : isOutput
        );
    }

    /**
     * Builds one line per setting between begin and end; it reads every nested layer, so all
     * fields must be non-null when called.
     */
    public String toDebugString() {
        String s = "";
        s += "begin\n";
        s += "size=(" + getSize().getX() + "," + (this.getSize().getY()) + ")\n";
        s += ",picture=[enable=" + (getPicture().isEnabled()) + ",bitmap=" + (getPicture().getBitmap()) + ",rect=" + (getPicture().getRect()) + ",LRflip=" + (getPicture().getLrFlip()) + "]\n";
        s += ",cartoon=[enable=" + (getCartoon().isEnabled()) + ",bitmap=" + (getCartoon().getBitmap()) + "]\n";
        s += ",maskType=(" + (getMaskType()) + ")\n";
        s += ",lut=[enable=" + (getLut().isEnabled()) + ",bitmap=" + (getLut().getBitmap()) + ",intensity=" + (getLut().getIntensity()) + "]\n";
        // The cube may be null, in which case the size is printed as null rather than throwing.
        byte[] cube = getLut3d().getBytes();
        // Only the cube length is printed, not its bytes.
        s += ",lut3d=[enable=" + (getLut3d().isEnabled()) + ",cube.size=" + (cube == null ? null : Integer.valueOf(cube.length)) + ",intensity=" + (getLut3d().getStrength()) + "]\n";
        s += ",blur=[enable=" + (getBlur().isEnabled()) + ",blurType=" + (getBlur().getBlurType()) + ",blurSize=" + (getBlur().getRadius()) + ",blurDegree=" + (getBlur().getSpread()) + ",shape=" + (getBlur().getShapeType()) + ",center=(" + (getBlur().getSize()) + "," + (getBlur().getSamples()) + "),degree=" + (getBlur().getStrength()) + ",radius=" + (getBlur().getOffset()) + ",test=" + (getBlur().isSmooth()) + "]\n";
        s += ",adjust: brightness=[enable=" + (getAdjust().getBrightness().isEnabled()) + ",value=" + (getAdjust().getBrightness().getValue()) + "]\n";
        s += ",          contrast=[enable=" + (getAdjust().getContrast().isEnabled()) + ",value=" + (getAdjust().getContrast().getValue()) + "]\n";
        s += ",        saturation=[enable=" + (getAdjust().getSaturation().isEnabled()) + ",value=" + (getAdjust().getSaturation().getValue()) + "]\n";
        s += ",       temperature=[enable=" + (getAdjust().getTemperature().isEnabled()) + ",value0=" + (getAdjust().getTemperature().getX()) + ",value1=" + (getAdjust().getTemperature().getY()) + "]\n";
        s += ",         sharpness=[enable=" + (getAdjust().getSharpness().isEnabled()) + ",value=" + (getAdjust().getSharpness().getValue()) + "]\n";
        s += ",               hue=[enable=" + (getAdjust().getHue().isEnabled()) + ",value=" + (getAdjust().getHue().getValue()) + "]\n";
        s += ",        highlights=[enable=" + (getAdjust().getHighlights().isEnabled()) + ",value=" + (getAdjust().getHighlights().getValue()) + "]\n";
        s += ",           shadows=[enable=" + (getAdjust().getShadows().isEnabled()) + ",value=" + (getAdjust().getShadows().getValue()) + "]\n";
        // Both erase rectangles are printed as left,top,right,bottom.
        s += ",erase=[enable=" + (getErase().isEnabled()) + ",bitmap=" + (getErase().getBitmap()) + ",touchRect=" + (getErase().getTouchRect().getLeft()) + "," + (getErase().getTouchRect().getTop()) + "," + (getErase().getTouchRect().getRight()) + "," + (getErase().getTouchRect().getBottom()) + ",showRect=" + (getErase().getShowRect().getLeft()) + "," + (getErase().getShowRect().getTop()) + "," + (getErase().getShowRect().getRight()) + "," + (getErase().getShowRect().getBottom()) + "]\n";
        // The blend alpha is printed under the label intensity.
        s += ",blend=[enable=" + (getBlend().isEnabled()) + ",mode=" + (getBlend().getMode()) + ",intensity=" + (getBlend().getAlpha()) + "]\n";
        s += ",isOutput=(" + (isOutput()) + ")\n";
        s += "end\n";
        return s;
    }

    public void setLut(BackgroundSpec backgroundSpec) {
        Intrinsics.checkNotNullParameter(backgroundSpec, "<set-?>");
        this.lut = backgroundSpec;
    }

    /**
     * Shallow copy: the new instance holds the same layer objects, so changing a layer through one
     * instance shows in the other; only replacing a field with a setter is independent.
     */
    public ImageEffectSettings copy() {
        ImageEffectSettings copy = new ImageEffectSettings(
                this.getSize(),
                this.getPicture(),
                this.getMaskType(),
                this.getCartoon(),
                this.getLut(),
                this.getLut3d(),
                this.getBlur(),
                this.getAdjust(),
                this.getErase(),

                this.getBlend(),
                this.isOutput()
        );
        copy.display = this.display;
        copy.offset = this.offset;
        copy.shadow = this.shadow;
        copy.rotation = this.rotation;
        copy.effects = this.effects;
        copy.magnifier = this.magnifier;
        copy.fill = this.fill;
        copy.opacity = this.opacity;
        return copy;
    }

    public EdgeMode getMaskType() {
        return this.maskType;
    }

    public boolean isOutput() {
        return this.isOutput;
    }

    public void setMaskType(EdgeMode edgeMode) {
        Intrinsics.checkNotNullParameter(edgeMode, "<set-?>");
        this.maskType = edgeMode;
    }

    public void setPicture(ImageLayer imageLayer) {
        Intrinsics.checkNotNullParameter(imageLayer, "<set-?>");
        this.picture = imageLayer;
    }

    public void setOutput(boolean z) {
        this.isOutput = z;
    }

    public void setSize(IntPoint intPoint) {
        Intrinsics.checkNotNullParameter(intPoint, "<set-?>");
        this.size = intPoint;
    }

    public CartoonLayer getCartoon() {
        return this.cartoon;
    }

    public ImageLayer getPicture() {
        return this.picture;
    }

    public BitmapOverlay getErase() {
        return this.erase;
    }

    /** Display, geometry, shadow, magnifier, fill and opacity that the layer renderer syncs into its layers. */
    public LayerDisplay display = new LayerDisplay();
    public LayerVector offset = new LayerVector();
    public LayerShadow shadow = new LayerShadow();
    public LayerVector rotation = new LayerVector();
    public LayerEffects effects = new LayerEffects();
    public LayerMagnifier magnifier = new LayerMagnifier();
    public LayerFill fill = new LayerFill();
    public float opacity = 1.0f;

    public final LayerDisplay getDisplay() {
        return this.display;
    }

    public final LayerVector getOffset() {
        return this.offset;
    }

    public final LayerShadow getShadow() {
        return this.shadow;
    }

    public final LayerVector getRotation() {
        return this.rotation;
    }

    public final LayerEffects getEffects() {
        return this.effects;
    }

    public final LayerMagnifier getMagnifier() {
        return this.magnifier;
    }

    public final LayerFill getFill() {
        return this.fill;
    }

    public final float getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(float opacity) {
        this.opacity = opacity;
    }
}
