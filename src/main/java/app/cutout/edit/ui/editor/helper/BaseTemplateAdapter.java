package app.cutout.edit.ui.editor.helper;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.feature.cutout.edit.base.AdConfigProxy;
import app.page.SelectEvent;

/** The sections of the edit screen's tab list, in the order the page adds them. */
public class BaseTemplateAdapter {
    public final AdConfigProxy<?> page;
    public final AdRequest adRequest;
    public final Tracker tracker;
    public final List<SelectEvent> sections = new ArrayList<>();

    public BaseTemplateAdapter(AdConfigProxy<?> page, AdRequest adRequest, Tracker tracker) {
        this.page = page;
        this.adRequest = adRequest;
        this.tracker = tracker;
    }

    public void addSection(SelectEvent section) {
        if (section != null) {
            sections.add(section);
        }
    }
}
