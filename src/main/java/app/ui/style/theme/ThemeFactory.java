/*
 * Builds a GroupStyle settings tree from one on/off switch. Both branches build a fresh tree each
 * call with the same nested types, numbers and null slots; they differ only in the boolean flags.
 * The factory keeps no state, so callers can share the single INSTANCE.
 */
package app.ui.style.theme;

import app.filter.settings.BorderStyle;
import app.filter.settings.ShadowStyle;
import app.filter.settings.OutlineStyle;
import app.filter.settings.ContrastFlags;
import app.filter.settings.FrameStyle;
import app.filter.settings.GroupStyle;
import app.filter.settings.BackgroundStyle;
import app.filter.settings.RectUpdateConfig;
import app.filter.settings.LayerToggles;
import app.filter.settings.InsetStyle;
import app.filter.settings.ShapeStyle;
import app.filter.settings.LayerVisibility;
import app.filter.settings.StrictLayerFlags;
import app.filter.settings.PictureStyle;
import app.filter.settings.LayerConfig;

public final class ThemeFactory {
    public static final ThemeFactory INSTANCE = new ThemeFactory();

    /**
     * A new object graph is returned on every call, so changing the result never affects another
     * caller's copy.
     */
    public final GroupStyle createGroupStyle(boolean enabled) {
        if (enabled) {
            // Every boolean here is true except both FrameStyle flags and PictureStyle's fourth
            // flag, which stay false.
            return new GroupStyle(true, new FrameStyle(false, false), new PictureStyle(true, true, true, false, 8, null), new LayerVisibility(true, true), new BackgroundStyle(true, true, true, true), new LayerToggles(true, true, true), new ShadowStyle(true, true, true, true, true, true, true, true, true), new LayerConfig(new InsetStyle(true, true), new ContrastFlags(true, true), new ShapeStyle(true, true), new StrictLayerFlags(true, true, true), new OutlineStyle(true, true), null, null, null, 224, null), new RectUpdateConfig(true, true, null, null, 12, null), new BorderStyle(true, true, true));
        }
        // Every boolean is false, while 8, 224, 12 and the nulls match the enabled branch, so
        // disabling changes flags only.
        return new GroupStyle(false, new FrameStyle(false, false), new PictureStyle(false, false, false, false, 8, null), new LayerVisibility(false, false), new BackgroundStyle(false, false, false, false), new LayerToggles(false, false, false), new ShadowStyle(false, false, false, false, false, false, false, false, false), new LayerConfig(new InsetStyle(false, false), new ContrastFlags(false, false), new ShapeStyle(false, false), new StrictLayerFlags(false, false, false), new OutlineStyle(false, false), null, null, null, 224, null), new RectUpdateConfig(false, false, null, null, 12, null), new BorderStyle(false, false, false));
    }
}
