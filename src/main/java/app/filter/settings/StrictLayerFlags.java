/*
 * Adds nothing to LayerFlagOptions; its constructor passes all three flags straight up.
 */
package app.filter.settings;

public final class StrictLayerFlags extends LayerFlagOptions {

    public StrictLayerFlags(boolean isNew, boolean enabled, boolean visible) {
        super(isNew, enabled, visible);
    }
}
