/*
 * Groups the image adjustment parameters into one mutable object that callers read and replace
 * through getters and setters. Eight parameters must be passed to a constructor and be non-null.
 * They come either directly or through the bitmask constructor, which fills in disabled,
 * zero-valued defaults. Exposure, tint, vignette and grain are never passed in; each starts as a
 * disabled OffsetStyle with 0.0f.
 */
package app.image.effects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdjustSettings {
    /**
     * These are the constructor-supplied parameters. Saturation shares the OffsetStyle type with
     * the later extras, while temperature uses ShadowLayer, whose default takes two float values
     * instead of one.
     */
    public Brightness brightness;
    public Contrast contrast;
    public OffsetStyle saturation;
    public ShadowLayer temperature;
    public Sharpness sharpness;
    public Hue hue;
    public Highlights highlights;
    public Shadows shadows;
    
    public final Brightness getBrightness() {
        return brightness;
    }

    public final Contrast getContrast() {
        return contrast;
    }

    public final Highlights getHighlights() {
        return highlights;
    }

    public final Hue getHue() {
        return hue;
    }

    public final OffsetStyle getSaturation() {
        return saturation;
    }

    public final Shadows getShadows() {
        return shadows;
    }

    public final Sharpness getSharpness() {
        return sharpness;
    }

    public final ShadowLayer getTemperature() {
        return temperature;
    }

    /**
     * All eight null checks run before any field is assigned, so a null argument fails the call
     * and no instance is created.
     */
    public AdjustSettings(Brightness brightness, Contrast contrast, OffsetStyle saturation, ShadowLayer temperature, Sharpness sharpness, Hue hue, Highlights highlights, Shadows shadows){
        Intrinsics.checkNotNullParameter(brightness, "brightness");
        Intrinsics.checkNotNullParameter(contrast, "contrast");
        Intrinsics.checkNotNullParameter(saturation, "saturation");
        Intrinsics.checkNotNullParameter(temperature, "temperature");
        Intrinsics.checkNotNullParameter(sharpness, "sharpness");
        Intrinsics.checkNotNullParameter(hue, "hue");
        Intrinsics.checkNotNullParameter(highlights, "highlights");
        Intrinsics.checkNotNullParameter(shadows, "shadows");
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.temperature = temperature;
        this.sharpness = sharpness;
        this.hue = hue;
        this.highlights = highlights;
        this.shadows = shadows;
    }

    // Substitutes a disabled default for each parameter whose bit is set in defaults.
    public AdjustSettings(Brightness brightness, Contrast contrast, OffsetStyle saturation, ShadowLayer temperature, Sharpness sharpness, Hue hue, Highlights highlights, Shadows shadows, int defaults, DefaultConstructorMarker marker) {
        // Each bit of defaults maps to one argument in order, from 1 for brightness up to 128 for
        // shadows. For example, defaults = 5 (1 + 4) replaces brightness and saturation with
        // disabled zero-valued objects and passes the other six through; marker is never read.
        this((defaults & 1) != 0 ? new Brightness(false, 0.0f) : brightness, (defaults & 2) != 0 ? new Contrast(false, 0.0f) : contrast, (defaults & 4) != 0 ? new OffsetStyle(false, 0.0f) : saturation, (defaults & 8) != 0 ? new ShadowLayer(false, 0.0f, 0.0f) : temperature, (defaults & 16) != 0 ? new Sharpness(false, 0.0f) : sharpness, (defaults & 32) != 0 ? new Hue(false, 0.0f) : hue, (defaults & 64) != 0 ? new Highlights(false, 0.0f) : highlights, (defaults & 128) != 0 ? new Shadows(false, 0.0f) : shadows);
    }

    /** Read and written only by the layer renderer's change sync. */
    public OffsetStyle exposure = new OffsetStyle(false, 0.0f);
    /**
     * Like exposure, tint and vignette are initialised at their declarations, so each instance
     * gets its own disabled OffsetStyle rather than sharing one object.
     */
    public OffsetStyle tint = new OffsetStyle(false, 0.0f);
    public OffsetStyle vignette = new OffsetStyle(false, 0.0f);

    public final OffsetStyle getExposure() {
        return exposure;
    }

    public final void setExposure(OffsetStyle exposure) {
        this.exposure = exposure;
    }

    public final OffsetStyle getTint() {
        return tint;
    }

    public final void setTint(OffsetStyle tint) {
        this.tint = tint;
    }

    public final OffsetStyle getVignette() {
        return vignette;
    }

    public final void setVignette(OffsetStyle vignette) {
        this.vignette = vignette;
    }

    /**
     * Setters replace the whole parameter object by reference and none checks for null, so the
     * constructor's non-null rule holds only at construction.
     */
    public final void setBrightness(Brightness brightness) {
        this.brightness = brightness;
    }

    public final void setContrast(Contrast contrast) {
        this.contrast = contrast;
    }

    public final void setSaturation(OffsetStyle saturation) {
        this.saturation = saturation;
    }

    public final void setTemperature(ShadowLayer temperature) {
        this.temperature = temperature;
    }

    public final void setSharpness(Sharpness sharpness) {
        this.sharpness = sharpness;
    }

    public final void setHue(Hue hue) {
        this.hue = hue;
    }

    public final void setHighlights(Highlights highlights) {
        this.highlights = highlights;
    }

    public final void setShadows(Shadows shadows) {
        this.shadows = shadows;
    }

    /**
     * Grain follows the same pattern as exposure, tint and vignette: a fresh disabled OffsetStyle
     * per instance, settable later but not part of either constructor.
     */
    public OffsetStyle grain = new OffsetStyle(false, 0.0f);

    public final OffsetStyle getGrain() {
        return grain;
    }

    public final void setGrain(OffsetStyle grain) {
        this.grain = grain;
    }
}
