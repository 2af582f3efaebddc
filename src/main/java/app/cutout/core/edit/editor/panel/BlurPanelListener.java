/*
 * Callbacks of the blur panel: reading its settings and edited item, changing mode, intensity and
 * strength, then applying or dismissing it.
 */
package app.cutout.core.edit.editor.panel;

import app.cutout.core.edit.editor.page.settings.BlurSettings;
import app.editor.graphics.mask.item.EditItem;

public interface BlurPanelListener extends EditListener {
    void onShow();

    BlurSettings getSettings();

    void setMode(int mode);

    EditItem getItem();

    void refresh();

    void setIntensity(int value);

    void setStrength(int value);

    void apply();

    void dismiss();
}
