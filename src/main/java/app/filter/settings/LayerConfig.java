/*
 * Holds eight required adjustment parts, each a small flag object, in final fields that cannot be
 * reassigned after construction. A mask constructor supplies all-false defaults for omitted parts
 * and delegates to the null-checking constructor. Separately, exposure, vignette and grain are
 * LayerStyleOptions created by field initializers. They stay non-final, so they can be replaced
 * after construction, unlike the eight parts.
 */
package app.filter.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LayerConfig {
    public final InsetStyle brightness;
    public final ContrastFlags contrast;
    public final ShapeStyle saturation;
    public final StrictLayerFlags temperature;
    public final OutlineStyle sharpness;
    public final HueFlags hue;
    public final HighlightsFlags highlights;
    public final AppConfig shadows;

    public LayerConfig(InsetStyle insetStyle, ContrastFlags contrastFlags, ShapeStyle shapeStyle, StrictLayerFlags strictLayerFlags, OutlineStyle outlineStyle, HueFlags hueFlags, HighlightsFlags highlightsFlags, AppConfig appConfig, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Defaults here are built with explicit false arguments, not further masks. For example, i
        // = 8 replaces only temperature with new StrictLayerFlags(false, false, false). Sharpness
        // defaults to an OutlineStyle whose two false arguments go straight to LayerStyleOptions.
        this((i & 1) != 0 ? new InsetStyle(false, false) : insetStyle, (i & 2) != 0 ? new ContrastFlags(false, false) : contrastFlags, (i & 4) != 0 ? new ShapeStyle(false, false) : shapeStyle, (i & 8) != 0 ? new StrictLayerFlags(false, false, false) : strictLayerFlags, (i & 16) != 0 ? new OutlineStyle(false, false) : outlineStyle, (i & 32) != 0 ? new HueFlags(false, false) : hueFlags, (i & 64) != 0 ? new HighlightsFlags(false, false) : highlightsFlags, (i & 128) != 0 ? new AppConfig(false, false) : appConfig);
    }

    public final ContrastFlags getContrast() {
        return contrast;
    }

    public final HighlightsFlags getHighlights() {
        return highlights;
    }

    public final HueFlags getHue() {
        return hue;
    }

    public final OutlineStyle getSharpness() {
        return sharpness;
    }

    public final StrictLayerFlags getTemperature() {
        return temperature;
    }

    public final InsetStyle getBrightness() {
        return brightness;
    }

    public final ShapeStyle getSaturation() {
        return saturation;
    }

    public final AppConfig getShadows() {
        return shadows;
    }

    /**
     * Every check runs before any field is assigned, so a null part throws and no instance is
     * made. Since the fields are final, this is the only place they are set.
     */
    public LayerConfig(InsetStyle insetStyle, ContrastFlags contrastFlags, ShapeStyle shapeStyle, StrictLayerFlags strictLayerFlags, OutlineStyle outlineStyle, HueFlags hueFlags, HighlightsFlags highlightsFlags, AppConfig appConfig) {
        Intrinsics.checkNotNullParameter(insetStyle, "brightness");
        Intrinsics.checkNotNullParameter(contrastFlags, "contrast");
        Intrinsics.checkNotNullParameter(shapeStyle, "saturation");
        Intrinsics.checkNotNullParameter(strictLayerFlags, "temperature");
        Intrinsics.checkNotNullParameter(outlineStyle, "sharpness");
        Intrinsics.checkNotNullParameter(hueFlags, "hue");
        Intrinsics.checkNotNullParameter(highlightsFlags, "highlights");
        Intrinsics.checkNotNullParameter(appConfig, "shadows");
        this.brightness = insetStyle;
        this.contrast = contrastFlags;
        this.saturation = shapeStyle;
        this.temperature = strictLayerFlags;
        this.sharpness = outlineStyle;
        this.hue = hueFlags;
        this.highlights = highlightsFlags;
        this.shadows = appConfig;
    }

    /** Change flags of the exposure, vignette and grain that only the layer renderer syncs. */
    public LayerStyleOptions exposure = new LayerStyleOptions(false, false);
    /**
     * Each of the three options gets its own instance, so changing vignette leaves exposure and
     * grain as they were.
     */
    public LayerStyleOptions vignette = new LayerStyleOptions(false, false);
    public LayerStyleOptions grain = new LayerStyleOptions(false, false);

    public final LayerStyleOptions getGrain() {
        return grain;
    }

    public final LayerStyleOptions getExposure() {
        return exposure;
    }

    public final LayerStyleOptions getVignette() {
        return vignette;
    }
}
