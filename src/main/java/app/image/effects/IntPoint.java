/*
 * A mutable pair of integer coordinates with plain getters and setters.
 */
package app.image.effects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntPoint {
    public int x;
    public int y;

    public final int getX() {
        return x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    // Uses default values for the arguments whose bits are set in mask.
    public IntPoint(int x, int y, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 zeroes x and bit 2 zeroes y, so mask 3 gives (0, 0) whatever is passed.
        this((mask & 1) != 0 ? 0 : x, (mask & 2) != 0 ? 0 : y);
    }
}
