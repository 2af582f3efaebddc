package app.cutout.core.edit.editor.data;

import android.util.SparseArray;

import app.cutout.core.edit.editor.panel.EditListener;

/** The listeners of the editor's panels, by panel id; a later register replaces the earlier one. */
public class PanelRegistry {
    public final SparseArray<EditListener> listeners = new SparseArray<>();

    public void register(int panelId, EditListener listener) {
        listeners.put(panelId, listener);
    }
}
