/*
 * Holds a float x and y position for a node and passes the active flag to BaseNode. The class is
 * open, and ShadowLayer extends it.
 */
package app.image.effects;

public class PositionLayer extends BaseNode {
    public float x;
    public float y;

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }

    public PositionLayer(boolean active, float x, float y) {
        super(active);
        this.x = x;
        this.y = y;
    }
}
