package app.menu.listener;

import app.section.Section;
import app.section.registry.MenuEntry;

/**
 * Menu entry told when a section is added or removed.
 */
public interface GuideDialog extends MenuEntry {
    void onSectionAdded(Section edit);

    void onSectionRemoved(Section edit);

    /** The section of the page picked in the guide's page list. */
    void setInfo(Section section);

    /** The section picked in the guide's thumbnail strip. */
    void updateInfo(Section section);
}
