/*
 * Passes both constructor flags straight to BitmapLoader and adds no state.
 */
package app.filter.settings;

public final class InsetStyle extends BitmapLoader {
    public InsetStyle(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
