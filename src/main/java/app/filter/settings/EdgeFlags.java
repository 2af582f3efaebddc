/*
 * Holds four mutable edge flags (left, top, right, bottom), each read and written on its own. The
 * mask constructor lets callers leave out any subset, which then falls back to false.
 */
package app.filter.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EdgeFlags {
    public boolean left;
    public boolean top;
    public boolean right;
    public boolean bottom;

    // Uses the default value for every argument whose bit is set in mask.
    public EdgeFlags(boolean left, boolean top, boolean right, boolean bottom, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 4 and 8 map to left, top, right and bottom. Mask 5 forces left and right to
        // false and keeps top and bottom as passed, while mask 15 makes all four false whatever
        // the arguments.
        this((mask & 1) != 0 ? false : left, (mask & 2) != 0 ? false : top, (mask & 4) != 0 ? false : right, (mask & 8) != 0 ? false : bottom);
    }

    public EdgeFlags(boolean left, boolean top, boolean right, boolean bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean getTop() {
        return this.top;
    }

    public final boolean getLeft() {
        return this.left;
    }

    public final boolean getRight() {
        return this.right;
    }

    public final void setLeft(boolean value) {
        this.left = value;
    }

    public final void setRight(boolean value) {
        this.right = value;
    }

    public final boolean getBottom() {
        return this.bottom;
    }

    public final void setBottom(boolean value) {
        this.bottom = value;
    }

    public final void setTop(boolean value) {
        this.top = value;
    }
}
