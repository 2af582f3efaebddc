package app.common.core.util.host;

import app.cartoon.filter.Filter;

/** A page that holds the filter in use and takes a new one. */
public interface FilterProvider {
    Filter getFilter();

    void setFilter(Filter filter);
}
