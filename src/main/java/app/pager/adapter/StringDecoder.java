/*
 * Supplies the pager's page count and the Filter shown at each position.
 */
package app.pager.adapter;

import app.cartoon.filter.Filter;

public interface StringDecoder {
    int getCount();

    Filter getFilter(int position);
}
