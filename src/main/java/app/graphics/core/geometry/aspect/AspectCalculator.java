package app.graphics.core.geometry.aspect;

/**
 * Aspect ratios (width / height) of rectangles, and the side that a ratio gives for the other.
 */
public final class AspectCalculator {
    private AspectCalculator() {
    }

    /** The aspect ratio of the rectangle left, top, right, bottom. */
    public static float rect(float left, float top, float right, float bottom) {
        return (right - left) / (bottom - top);
    }

    /** The width that goes with height at aspect ratio aspect. */
    public static float width(float height, float aspect) {
        return height * aspect;
    }

    /** The height that goes with width at aspect ratio aspect. */
    public static float height(float width, float aspect) {
        return width / aspect;
    }
}
