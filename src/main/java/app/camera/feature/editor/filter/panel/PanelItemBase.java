package app.camera.feature.editor.filter.panel;

import app.cartoon.filter.Filter;

/**
 * What the editor's filter panel (app.filter.ui.FilterPanel) tells its host: shown, a filter picked
 * with its strength (0..100; null filter: the original), the strength bar moved, touched and let go.
 */
public interface PanelItemBase {
    void onShow();

    void onFilterSelected(Filter filter, int progress);

    void onFilterProgress(Filter filter, int progress);

    void onReset();

    void onFinish();
}
