package photoeditor.premium.unlock.ui.dialog.data;

import androidx.annotation.ColorInt;

import app.cartoon.filter.Filter;

public class FilterEntry {
    public int index;
    public Filter filter;

    /**
     * placeHolderColor is accepted but not stored.
     */
    public FilterEntry(int index, Filter filter, @ColorInt int placeHolderColor) {
        this.index = index;
        this.filter = filter;
    }
}
