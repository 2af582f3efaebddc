package app.page;

import app.section.Section;

/**
 * A page that stands for a section picked in a list: it has no view of its own and carries the
 * section to the page listeners.
 */
public class SelectEvent extends BasePage<Section> {

    public SelectEvent(Section section) {
        this.section = section;
        this.data = section;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {
    }

    @Override
    public void onViewReady() {
    }
}
