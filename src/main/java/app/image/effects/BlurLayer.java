/*
 * Holds a set of blur parameters for a node and passes the active flag to BaseNode. The mode and
 * shape are enum-typed, and the other settings are numbers and a flag. No number is checked
 * against a range, and each setter just overwrites its field. Only the two enum values are
 * null-checked, in their setters and in the main constructor.
 */
package app.image.effects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BlurLayer extends BaseNode
{
    public BlurMode blurType;
    public float radius;
    public float spread;
    public MaskMode shapeType;
    public int size;
    public int samples;
    public float strength;
    public float offset;
    public boolean smooth;

    public final float getSpread() {
        return this.spread;
    }

    public final void setBlurType(BlurMode blurType) {
        Intrinsics.checkNotNullParameter(blurType, "<set-?>");
        this.blurType = blurType;
    }

    public final void setSamples(int samples) {
        this.samples = samples;
    }


    public final float getRadius() {
        return this.radius;
    }

    public final int getSamples() {
        return this.samples;
    }


    public final void setOffset(float offset) {
        this.offset = offset;
    }

    public final boolean isSmooth() {
        return this.smooth;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final float getStrength() {
        return this.strength;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public final void setShapeType(MaskMode shapeType) {
        Intrinsics.checkNotNullParameter(shapeType, "<set-?>");
        this.shapeType = shapeType;
    }

    public final void setSpread(float spread) {
        this.spread = spread;
    }

    public final void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public final BlurMode getBlurType() {
        return this.blurType;
    }



    public final MaskMode getShapeType() {
        return this.shapeType;
    }

    public final int getSize() {
        return this.size;
    }

    public final void setStrength(float strength) {
        this.strength = strength;
    }


    public final float getOffset() {
        return this.offset;
    }



    /**
     * Both enum arguments are null-checked after super(active) and before any field is assigned.
     * The numbers are stored as given, so a negative radius or zero samples is kept.
     */
    public BlurLayer(boolean active, BlurMode blurType, float radius, float spread, MaskMode shapeType, int size, int samples, float strength, float offset, boolean smooth) {
        super(active);
        Intrinsics.checkNotNullParameter(blurType, "blurType");
        Intrinsics.checkNotNullParameter(shapeType, "shapeType");
        this.blurType = blurType;
        this.radius = radius;
        this.spread = spread;
        this.shapeType = shapeType;
        this.size = size;
        this.samples = samples;
        this.strength = strength;
        this.offset = offset;
        this.smooth = smooth;
    }

    // Uses default values for the arguments whose bits are set in mask.
    public BlurLayer(boolean active, BlurMode blurType, float radius, float spread, MaskMode shapeType, int size, int samples, float strength, float offset, boolean smooth, int mask, DefaultConstructorMarker marker) {
        // Mask bits 1 through 512, taken in argument order, each swap their argument for a
        // default. Both flags default to false, the enums to BlurMode.None and MaskMode.None, and
        // every number to zero. Unlike BlendLayer, active defaults to false here. For example,
        // mask 6 is bits 2 and 4, so it resets blurType to None and radius to 0 and keeps the
        // rest.
        this((mask & 1) != 0 ? false : active, (mask & 2) != 0 ? BlurMode.None : blurType, (mask & 4) != 0 ? 0.0F : radius, (mask & 8) != 0 ? 0.0F : spread, (mask & 16) != 0 ? MaskMode.None : shapeType, (mask & 32) != 0 ? 0 : size, (mask & 64) != 0 ? 0 : samples, (mask & 128) != 0 ? 0.0F : strength, (mask & 256) != 0 ? 0.0F : offset, (mask & 512) != 0 ? false : smooth);
    }
}
