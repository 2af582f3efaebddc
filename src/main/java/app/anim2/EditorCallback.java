package app.anim2;

import app.cartoon.filter.Filter;

/**
 * Told of a filter file being fetched: the fetch started, the filter changed (progress or done),
 * or the fetch failed.
 */
public interface EditorCallback {
    public void onFilterLoading(Filter filter);

    public void onFilterUpdated(Filter filter);

    public void onFilterFailed(Filter filter);
}
