package app.core.feature.viewer.base;

import java.util.List;

/**
 * A page that shows a list its presenter hands over.
 */
public interface BaseListView {
    void showDataListToView(List<? extends Object> list);
}
