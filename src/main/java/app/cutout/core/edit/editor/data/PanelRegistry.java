package app.cutout.core.edit.editor.data;

import app.cutout.core.edit.editor.panel.EditListener;
import app.photo.editor.ui.camera.menu.ToolMenuProvider;

/**
 * The listeners of the editor's panels, by panel id: each is the entry that the tool-page factory
 * hands the page of that id; a later register replaces the earlier one.
 */
public class PanelRegistry {
    public final ToolMenuProvider menu;

    public PanelRegistry(ToolMenuProvider menu) {
        this.menu = menu;
    }

    public void register(int panelId, EditListener listener) {
        menu.addEntry(panelId, listener);
    }
}
