/*
 * Stores one magnifier rectangle as integer fields for its fill colour, position, size and border,
 * with an unvalidated getter and setter for each. LayerMagnifier holds two instances, one as
 * source and one as target.
 */
package app.image.effects;

/** One rectangle of the magnifier, centre-based in pixels (where it samples, or where it shows), with its colours. */
public final class MagnifierRegion {
    public int color;
    /**
     * Position and size all start at 0, so a fresh region has no area. No setter rejects a zero or
     * negative width or height.
     */
    public int x;
    public int y;
    public int width;
    public int height;
    /**
     * The border has its own colour, separate from the fill colour, and its width starts at 0.
     */
    public int borderColor;
    public int borderWidth;

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final int getX() {
        return this.x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return this.y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getBorderColor() {
        return this.borderColor;
    }

    public final void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public final int getBorderWidth() {
        return this.borderWidth;
    }

    public final void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }
}
