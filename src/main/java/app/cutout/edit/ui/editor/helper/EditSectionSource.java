package app.cutout.edit.ui.editor.helper;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.feature.cutout.edit.base.BaseEditPage;
import app.page.Page;
import app.page.SelectEvent;
import app.section.Section;

/** The sections of the edit screen's tab list, in the order the page adds them. */
public class EditSectionSource implements app.camera.menu.GuidePageSource {
    public final BaseEditPage<?> page;
    public final AdRequest adRequest;
    public final Tracker tracker;
    public final List<SelectEvent> sections = new ArrayList<>();

    public EditSectionSource(BaseEditPage<?> page, AdRequest adRequest, Tracker tracker) {
        this.page = page;
        this.adRequest = adRequest;
        this.tracker = tracker;
    }

    public void addSection(SelectEvent section) {
        if (section != null) {
            sections.add(section);
        }
    }

    @Override
    public List<Page> getPages() {
        return new ArrayList<Page>(sections);
    }

    /** The first selected section, or 0 when none is selected. */
    @Override
    public int getSelectedIndex() {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public Page findPage(Section section) {
        for (SelectEvent page : sections) {
            if (section != null && section.equals(page.getSection())) {
                return page;
            }
        }
        return null;
    }
}
