/*
 * Forwards both flags unchanged to BitmapLoader and adds no state.
 */
package app.filter.settings;

public final class MaskLayer extends BitmapLoader {
    public MaskLayer(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
