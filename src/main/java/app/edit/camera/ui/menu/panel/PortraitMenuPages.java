package app.edit.camera.ui.menu.panel;

import java.util.ArrayList;
import java.util.List;

import app.page.Page;

/**
 * The pages of the portrait editor's menu, in the order the section provider adds them, and the
 * ones it also puts on top; the host finds a section's page here by its section id.
 */
public class PortraitMenuPages {
    public final List<Page> pages = new ArrayList<>();
    public final List<Page> topPages = new ArrayList<>();

    public void addSection(Page page) {
        pages.add(page);
    }

    public void addTop(Page page) {
        topPages.add(page);
    }

    /** The first page added for the section id, or null when none was. */
    public Page getPage(int sectionId) {
        for (Page page : pages) {
            if (page.getSection() != null && page.getSection().sectionId == sectionId) {
                return page;
            }
        }
        return null;
    }
}
