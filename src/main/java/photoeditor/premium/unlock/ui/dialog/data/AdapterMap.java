/*
 * Pairs an adapter index with a filter object, both public fields set by the constructor.
 */
package photoeditor.premium.unlock.ui.dialog.data;

import androidx.annotation.ColorInt;

import app.cartoon.filter.Filter;

public class AdapterMap {
    public int index;
    public Filter filter;

    public AdapterMap(int index, Filter filter, @ColorInt int placeHolderColor) {
        this.index = index;
        this.filter = filter;
    }
}
