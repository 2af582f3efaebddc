package app.camera.edit.ui.cutout.listener;

import app.page.Page;

/**
 * Told when a tool thumbnail of the editor's panel is tapped, with that tool's page.
 */
public interface PageClickListener {
    void onItemClick(Page page);
}
