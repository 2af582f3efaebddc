package app.cutout.edit.feature.editor.listener;

import app.page.Page;
import app.section.registry.MenuEntry;

/** Follows the page chosen in the editor's pager, and its closing. */
public interface PageSelectListener extends MenuEntry {
    void onPageSelected(Page page);

    void close();

    void onDismissed();
}
