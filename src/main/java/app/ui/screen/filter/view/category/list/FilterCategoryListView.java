package app.ui.screen.filter.view.category.list;

import java.util.List;

import app.cartoon.filter.FilterCategory;
import app.lazyload.fragment.overlay.OverlayListener;

/** The page that shows the filter categories that its presenter loads. */
public interface FilterCategoryListView extends OverlayListener {
    void showCategories(List<FilterCategory> categories);
}
