/*
 * Effect node holding a mutable brightness float, reachable through the field or its accessors,
 * with the enabled flag passed to BaseNode.
 */
package app.image.effects;

public final class Brightness extends BaseNode {
    public float value;

    public Brightness(boolean enabled, float value) {
        super(enabled);
        this.value = value;
    }

    public final float getValue() {
        return this.value;
    }

    public final void setValue(float value) {
        this.value = value;
    }
}
