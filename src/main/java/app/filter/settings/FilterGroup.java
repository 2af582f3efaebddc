/*
 * Hands both flags unchanged to BitmapLoader and adds no state.
 */
package app.filter.settings;

public final class FilterGroup extends BitmapLoader {
    public FilterGroup(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
