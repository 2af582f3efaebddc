/*
 * Mutable value holder for a point's x, y, scale and mode, with plain getters and setters.
 */
package app.camera.base.core.preview;

public class FocusPoint {
    public float x;
    public float y;
    public float scale;
    public int mode;

    public void setRotation(float f) {
    }

    public int getMode() {
        return this.mode;
    }

    public float getY() {
        return this.y;
    }

    public float getX() {
        return this.x;
    }

    public void setY(float f) {
        this.y = f;
    }

    public void setX(float f) {
        this.x = f;
    }

    public void setScale(float f) {
        this.scale = f;
    }

    public float getScale() {
        return this.scale;
    }

    public void setMode(int i) {
        this.mode = i;
    }
}
