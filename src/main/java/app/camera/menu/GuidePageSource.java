package app.camera.menu;

import java.util.List;

import app.page.Page;
import app.section.Section;

/** The pages that a guide list shows, and which of them is picked. */
public interface GuidePageSource {
    List<Page> getPages();

    int getSelectedIndex();

    /** The page of a section, or null. */
    Page findPage(Section section);
}
