package app.layout.geometry;

/**
 * Width and height pair.
 */
public final class Size2 {

    public final float width;
    public final float height;

    public Size2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    /**
     * The rect is anchored at the origin (0,0) with this width and height.
     */
    public final Rect2 toRect() {
        return new Rect2(0f, 0f, width, height);
    }

    @Override
    public String toString() {
        return "Size(width=" + width + ", height=" + height + ")";
    }

    @Override
    public int hashCode() {
        // Hash uses the float bit patterns, while equals uses ==, so -0.0f is mapped to 0.0f
        // to keep sizes that compare equal hashing alike.
        int result = Float.hashCode(width == 0f ? 0f : width);
        result = result * 31 + Float.hashCode(height == 0f ? 0f : height);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Size2)) return false;
        Size2 o = (Size2) other;
        if (!(width == o.width)) return false;
        if (!(height == o.height)) return false;
        return true;
    }
}
