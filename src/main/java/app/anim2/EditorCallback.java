package app.anim2;

import app.cartoon.filter.Filter;

/**
 * Callbacks for a filter being changed, selected or removed.
 */
public interface EditorCallback {
    public void onFilterChanged(Filter filter);

    public void onFilterSelected(Filter filter);

    public void onFilterRemoved(Filter filter);
}
