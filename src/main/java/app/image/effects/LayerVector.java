package app.image.effects;

/** An x, y, z triple of a layer part (offset, rotation, and each effect step). */
public final class LayerVector {
    public float x;
    public float y;
    public float z;

    public final float getX() {
        return this.x;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final float getY() {
        return this.y;
    }

    public final void setY(float y) {
        this.y = y;
    }

    public final float getZ() {
        return this.z;
    }

    public final void setZ(float z) {
        this.z = z;
    }
}
