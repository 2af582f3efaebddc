package app.cutout.edit.feature.editor.listener;

import app.section.Section;

/** Clicks in the guide's section list: on a section tab and on an item of it. */
public interface SectionClickListener {
    void onSectionClick(Section section);

    void onItemClick(Section section);
}
