/*
 * Forwards both flags unchanged to BitmapLoader and adds no state.
 */
package app.filter.settings;

public final class AppConfig extends BitmapLoader {
    public AppConfig(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
