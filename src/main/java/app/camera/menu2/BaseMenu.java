package app.camera.menu2;

import app.page.Page;
import app.section.Section;
import app.section.SectionProvider;
import app.section.registry.MenuEntry;

/**
 * The edit menu's manager: it lists the child sections of a section (as a SectionProvider), makes
 * the page of a section and keeps the entry that each page is handed as its data.
 */
public abstract class BaseMenu implements SectionProvider {

    /** The page that stands for the section, or null when the section has none. */
    public abstract Page createPage(Section section);

    /** The entry kept for the section's id, or null when none is kept. */
    public abstract MenuEntry getEntry(Section section);
}
