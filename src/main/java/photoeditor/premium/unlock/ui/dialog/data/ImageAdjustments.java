/*
 * Holds thirteen float tone values as public fields. copy and copyFrom duplicate them. equals
 * compares them field by field, hashCode hashes them, and parse overlays values read from a JSON
 * object.
 */
package photoeditor.premium.unlock.ui.dialog.data;

import org.json.JSONObject;

/**
 * The tone settings of a picture. Factors are 1 when neutral (0 to 2 on the sliders); vignette,
 * warmth, tint, hue and grain are 0 when neutral.
 */
public class ImageAdjustments {

    /**
     * These defaults are the neutral state, so two new instances compare equal.
     */
    public float brightness = 1f;
    public float contrast = 1f;
    public float saturation = 1f;
    public float temperature = 1f;
    public float exposure = 1f;
    public float sharpen = 1f;
    public float highlights = 1f;
    public float shadows = 1f;
    public float vignette = 0f;
    public float warmth = 0f;
    public float tint = 0f;
    public float hue = 0f;
    public float grain = 0f;

    /**
     * Builds a new instance and fills it through copyFrom, so later changes to either object leave
     * the other unchanged.
     */
    public ImageAdjustments copy() {
        ImageAdjustments other = new ImageAdjustments();
        other.copyFrom(this);
        return other;
    }

    public void copyFrom(ImageAdjustments o) {
        brightness = o.brightness;
        contrast = o.contrast;
        saturation = o.saturation;
        temperature = o.temperature;
        exposure = o.exposure;
        sharpen = o.sharpen;
        highlights = o.highlights;
        shadows = o.shadows;
        vignette = o.vignette;
        warmth = o.warmth;
        tint = o.tint;
        hue = o.hue;
        grain = o.grain;
    }

    /**
     * Uses float ==, so values must match exactly; 0.5f and 0.50001f differ.
     */
    public boolean equals(ImageAdjustments o) {
        return o != null
                && brightness == o.brightness && contrast == o.contrast && saturation == o.saturation
                && temperature == o.temperature && exposure == o.exposure && sharpen == o.sharpen
                && highlights == o.highlights && shadows == o.shadows && vignette == o.vignette
                && warmth == o.warmth && tint == o.tint && hue == o.hue && grain == o.grain;
    }

    @Override
    public boolean equals(Object o) {
        // Delegates to the typed overload. The instanceof test makes null and other types compare
        // false.
        return o instanceof ImageAdjustments && equals((ImageAdjustments) o);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, in the same order.
        float[] v = {brightness, contrast, saturation, temperature, exposure, sharpen, highlights, shadows, vignette, warmth, tint, hue, grain};
        return java.util.Arrays.hashCode(v);
    }

    /** Reads the values that the JSON holds ("brightness", "contrast", ...); others keep theirs. */
    public void parse(JSONObject json) {
        // optDouble falls back to the current value, so a missing or non-numeric key keeps it. For
        // example, {"contrast":1.5} on a neutral instance changes only contrast, to 1.5f.
        brightness = (float) json.optDouble("brightness", brightness);
        contrast = (float) json.optDouble("contrast", contrast);
        saturation = (float) json.optDouble("saturation", saturation);
        temperature = (float) json.optDouble("temperature", temperature);
        exposure = (float) json.optDouble("exposure", exposure);
        sharpen = (float) json.optDouble("sharpen", sharpen);
        highlights = (float) json.optDouble("highlights", highlights);
        shadows = (float) json.optDouble("shadows", shadows);
        vignette = (float) json.optDouble("vignette", vignette);
        warmth = (float) json.optDouble("warmth", warmth);
        tint = (float) json.optDouble("tint", tint);
        hue = (float) json.optDouble("hue", hue);
    }
}
