/*
 * Menu entry that is told about clicks and about renames, with the old and new names.
 */
package app.menu.panel.ui.item;

import app.section.registry.MenuEntry;

public interface ItemListener extends MenuEntry {

    void onItemClick();

    void onNameChanged(String oldName, String newName);
}
