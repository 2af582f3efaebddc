/*
 * Callbacks a home tab receives for section selection, page changes within a section, and
 * initialization.
 */
package app.camera.tabs.home;

import app.feature.camera.view.home.data.model.section.HomeSection;

public interface HomeTabListener {
    void onSectionSelected(HomeSection section);
    void onSectionPageChange(HomeSection section, int position);
    void onInit();
}
