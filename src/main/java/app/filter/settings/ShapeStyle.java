/*
 * Hands both constructor flags to BitmapLoader unchanged and adds no state.
 */
package app.filter.settings;

public final class ShapeStyle extends BitmapLoader {
    public ShapeStyle(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
