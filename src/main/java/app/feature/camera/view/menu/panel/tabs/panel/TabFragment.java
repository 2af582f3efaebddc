/*
 * Contract that tab pages implement so a pager can refresh, update and select them.
 */
package app.feature.camera.view.menu.panel.tabs.panel;

public interface TabFragment {
    void refresh();
    void update(int position, String param);
    void onSelected();
}
