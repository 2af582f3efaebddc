/*
 * Menu entry given an integer type that builds an Android Intent from a link, size, ratio,
 * orientation flag and template spec.
 */
package app.menu.listener;

import android.content.Intent;
import app.sticker.export.TemplateSpec;
import app.section.registry.MenuEntry;

public interface ShareFactory extends MenuEntry {
    void setType(int cutoutOther);

    Intent buildIntent(String link, String size, String ratio, boolean isVertical, TemplateSpec distribute);
}
