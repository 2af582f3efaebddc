package photoeditor.premium.unlock.ui.dialog.data;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Values applied to an image; multiplier fields default to 1 and the shadows, vignette and grain
 * offsets default to 0.
 */
public class ImageAdjustments {
    public float brightness = 1.0f;
    public float contrast = 1.0f;
    public float warmth = 1.0f;
    public float saturation = 1.0f;
    public float sharpen = 1.0f;
    public float hue = 1.0f;
    public float highlights = 1.0f;
    public float shadows = 0.0f;
    public float exposure = 1.0f;
    public float tint = 1.0f;
    public float vignette = 0.0f;
    public float grain = 0.0f;

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageAdjustments && java.util.Arrays.equals(values(), ((ImageAdjustments) o).values());
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(values());
    }

    private float[] values() {
        return new float[] {brightness, contrast, warmth, saturation, sharpen, hue, highlights, shadows,
                exposure, tint, vignette, grain};
    }

    /**
     * Only keys that parse as numbers overwrite a field; missing or non-numeric keys leave the
     * current value. A null object changes nothing.
     */
    public void fromJson(JSONObject jsonObject) {
        if(jsonObject==null) return;
        double temp = 0d;
        temp = jsonObject.optDouble("brightness");
        if(!Double.isNaN(temp)) brightness = (float) temp;
        temp = jsonObject.optDouble("contrast");
        if(!Double.isNaN(temp)) contrast = (float) temp;
        temp = jsonObject.optDouble("saturation");
        if(!Double.isNaN(temp)) saturation = (float) temp;
        // The JSON key "temperature" feeds the warmth field, so the names differ.
        temp = jsonObject.optDouble("temperature");
        if(!Double.isNaN(temp)) warmth = (float) temp;
        temp = jsonObject.optDouble("sharpen");
        if(!Double.isNaN(temp)) sharpen = (float) temp;
        temp = jsonObject.optDouble("shadows");
        if(!Double.isNaN(temp)) shadows = (float) temp;
        temp = jsonObject.optDouble("hue");
        if(!Double.isNaN(temp)) hue = (float) temp;
        temp = jsonObject.optDouble("highlights");
        if(!Double.isNaN(temp)) highlights = (float) temp;
    }

    /**
     * Restores the same values the field initializers give.
     */
    public void reset() {
        brightness = 1;
        contrast = 1;
        warmth = 1;
        saturation = 1;
        sharpen = 1;
        hue = 1;
        highlights = 1;
        shadows = 0;
        exposure = 1;
        tint = 1;
        vignette = 0;
        grain = 0;
    }

    /**
     * A null source resets to defaults instead of keeping the old values.
     */
    public void copyFrom(ImageAdjustments imageAdjustments) {
        if(imageAdjustments == null) {
            reset();
            return;
        }
        brightness = imageAdjustments.brightness;
        contrast = imageAdjustments.contrast;
        warmth = imageAdjustments.warmth;
        saturation = imageAdjustments.saturation;
        sharpen = imageAdjustments.sharpen;
        hue = imageAdjustments.hue;
        highlights = imageAdjustments.highlights;
        shadows = imageAdjustments.shadows;
        exposure = imageAdjustments.exposure;
        tint = imageAdjustments.tint;
        vignette = imageAdjustments.vignette;
        grain = imageAdjustments.grain;
    }

    /**
     * Returns a new instance with every field copied, so later edits to either object do not
     * affect the other.
     */
    public ImageAdjustments copy() {
        ImageAdjustments copy = new ImageAdjustments();
        copy.brightness = brightness;
        copy.contrast = contrast;
        copy.warmth = warmth;
        copy.saturation = saturation;
        copy.sharpen = sharpen;
        copy.hue = hue;
        copy.highlights = highlights;
        copy.shadows = shadows;
        copy.exposure = exposure;
        copy.tint = tint;
        copy.vignette = vignette;
        copy.grain = grain;
        return copy;
    }
}
