/*
 * A BitmapLoader under its own type; both flags pass straight through.
 */
package app.filter.settings;

public final class OutlineStyle extends BitmapLoader {
    public OutlineStyle(boolean z, boolean z2) {
        super(z, z2);
    }
}
