/*
 * Carries a float value and a separate highlight float alongside BaseNode's enabled flag. Only
 * value is set by the constructor, so highlight stays 0 until setHighlight is called.
 */
package app.image.effects;

public final class Shadows extends BaseNode {
    public float value;

    public Shadows(boolean enabled, float value) {
        super(enabled);
        this.value = value;
    }

    public final float getValue() {
        return this.value;
    }

    public final void setValue(float value) {
        this.value = value;
    }

    public float highlight;

    public final float getHighlight() {
        return this.highlight;
    }

    public final void setHighlight(float highlight) {
        this.highlight = highlight;
    }
}
