/*
 * Holds one opacity value for a node, stored and returned as given without clamping.
 */
package app.image.effects;

public class OpacityLayer extends BaseNode {
    public float opacity;

    public final float getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public OpacityLayer(boolean active, float opacity) {
        super(active);
        this.opacity = opacity;
    }
}
