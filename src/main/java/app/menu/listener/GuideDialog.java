package app.menu.listener;

import app.section.Section;
import app.section.registry.MenuEntry;

/**
 * Menu entry told when a section is added or removed.
 */
public interface GuideDialog extends MenuEntry {
    void onSectionAdded(Section edit);

    void onSectionRemoved(Section edit);
}
