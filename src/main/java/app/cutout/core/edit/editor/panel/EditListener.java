package app.cutout.core.edit.editor.panel;

import app.section.registry.MenuEntry;

/** A panel of the cutout editor, registered under its panel id; closed when the panel leaves. */
public interface EditListener extends MenuEntry {
    void close();
}
