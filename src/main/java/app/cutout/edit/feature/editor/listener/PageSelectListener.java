package app.cutout.edit.feature.editor.listener;

import app.page.Page;

/** Follows the page chosen in the editor's pager, and its closing. */
public interface PageSelectListener {
    void onPageSelected(Page page);

    void close();

    void onDismissed();
}
