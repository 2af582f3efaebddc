package photoeditor.premium.unlock.ui.dialog.data;

import app.cartoon.filter.Filter;

/** One cell of a filter list: the filter, its place in the list and the cell's colour. */
public class ResourceItem {
    public int position;
    public Filter filter;
    public int color;

    public ResourceItem(int position, Filter filter, int color) {
        this.position = position;
        this.filter = filter;
        this.color = color;
    }
}
