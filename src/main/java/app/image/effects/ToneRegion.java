/*
 * Mutable rectangle record holding an enabled flag, four edge coordinates and a separate width and
 * height, each with its own getter and setter. Width and height are stored rather than computed
 * from the edges, and no method keeps them consistent, so changing an edge leaves the size as it
 * was.
 */
package app.image.effects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ToneRegion {
    public boolean enabled;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;

    public final int getWidth() {
        return width;
    }

    public final int getLeft() {
        return left;
    }

    public final void setRight(int right) {
        this.right = right;
    }

    public final int getTop() {
        return top;
    }

    public final int getRight() {
        return right;
    }

    public final void setTop(int top) {
        this.top = top;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getHeight() {
        return height;
    }

    public final void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getBottom() {
        return bottom;
    }

    public final void setLeft(int left) {
        this.left = left;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores the values as given with no checks, so left may exceed right, top may exceed bottom,
     * and sizes may be negative.
     */
    public ToneRegion(boolean enabled, int left, int top, int right, int bottom, int width, int height) {
        this.enabled = enabled;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
    }

    // Substitutes false or 0 for each parameter whose bit is set in defaults.
    public ToneRegion(boolean enabled, int left,int top, int right, int bottom, int width, int height, int defaults, DefaultConstructorMarker marker) {
        // Bits 1 through 64 map to the seven arguments in order. For example, defaults = 97 (1 +
        // 32 + 64) gives enabled false, width 0 and height 0 while keeping the four edges as
        // passed; marker is never read.
        this((defaults & 1) != 0 ? false : enabled, (defaults & 2) != 0 ? 0 : left, (defaults & 4) != 0 ? 0 : top, (defaults & 8) != 0 ? 0 : right, (defaults & 16) != 0 ? 0 : bottom, (defaults & 32) != 0 ? 0 : width, (defaults & 64) != 0 ? 0 : height);
    }
}
