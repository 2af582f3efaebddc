package app.layout.geometry;

/**
 * Represents a triangular face in a mesh.
 */
public final class Face {

    /** Index of the first vertex. */
    public final short x;

    /** Index of the second vertex. */
    public final short y;

    /** Index of the third vertex. */
    public final short z;

    public Face(short x, short y, short z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Convenience constructor using ints. */
    public Face(int x, int y, int z) {
        // The cast keeps only the low 16 bits, so 40000 becomes -25536; indexes above 32767 do not
        // survive.
        this((short) x, (short) y, (short) z);
    }

    public final short getX() { return x; }
    public final short getY() { return y; }
    public final short getZ() { return z; }

    @Override
    public String toString() {
        return "[Face] x: " + x + ", y: " + y + ", z: " + z;
    }

    @Override
    public int hashCode() {
        // Shorts widen to int here, so negative stored indexes feed the hash as negatives.
        int result = x;
        result = result * 31 + y;
        result = result * 31 + z;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Face)) return false;
        Face o = (Face) other;
        // All three indexes must match in order; (0,1,2) and (1,2,0) describe distinct faces here.
        if (!(x == o.x)) return false;
        if (!(y == o.y)) return false;
        if (!(z == o.z)) return false;
        return true;
    }
}
