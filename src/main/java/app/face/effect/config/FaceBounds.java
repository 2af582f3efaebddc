/*
 * Immutable box given by two corner points, with equality, hashing and JSON output; getLeft,
 * getTop, getRight and getBottom return the same values as the x1, y1, x2 and y2 getters.
 */
package app.face.effect.config;

import org.json.JSONObject;

/**
 * Represents a rectangular bounding box defined by four integer coordinates.
 * Serializes to JSON.
 */
public final class FaceBounds {

    public final int x1;
    public final int y1;
    public final int x2;
    public final int y2;

    /**
     * Coordinates are stored as given; nothing checks that x1 is at most x2 or that y1 is at most
     * y2.
     */
    public FaceBounds(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public String toString() {
        return "[x1 = " + x1 + ", y1 = " + y1 + ", x2 = " + x2 + ", y2 = " + y2 + "]";
    }

    public final int getX2() {
        return x2;
    }

    public final int getY1() {
        return y1;
    }

    public final int getY2() {
        return y2;
    }

    public final int getLeft() {
        return x1;
    }

    public final int getTop() {
        return y1;
    }

    public final int getRight() {
        return x2;
    }

    public final int getBottom() {
        return y2;
    }

    public final int getX1() {
        return x1;
    }

    /**
     * Serializes this rect to a JSON object with keys x1, x2, y1, y2.
     */
    public final JSONObject toJson() {
        // Any exception while filling the object yields a new empty JSONObject rather than a
        // partly filled one, so callers must cope with missing keys.
        try {
            JSONObject json = new JSONObject();
            json.put("x1", x1);
            json.put("x2", x2);
            json.put("y1", y1);
            json.put("y2", y2);
            return json;
        } catch (Exception e) {
            // fallback: empty JSON object
            return new JSONObject();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Only another FaceBounds can be equal, and all four coordinates must match.
        if (!(other instanceof FaceBounds)) return false;
        FaceBounds that = (FaceBounds) other;
        if (this.x1 != that.x1) return false;
        if (this.y1 != that.y1) return false;
        if (this.x2 != that.x2) return false;
        return this.y2 == that.y2;
    }

    @Override
    public int hashCode() {
        // Folds the fields in x1, y1, x2, y2 order with multiplier 31; for (1, 2, 3, 4) this gives
        // 33, then 1026, then 31810.
        int result = x1;
        result = result * 31 + y1;
        result = result * 31 + x2;
        result = result * 31 + y2;
        return result;
    }
}
