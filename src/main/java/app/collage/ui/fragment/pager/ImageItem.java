/*
 * Holds one picker image's path, plus a mutable selection flag and order number that start at
 * false and 0.
 */
package app.collage.ui.fragment.pager;

/**
 * 图片
 */

public class ImageItem {
    public String path;
    public int order;
    public boolean selected;

    public ImageItem(String path, long dateTaken) {
        this.path = path;
    }

    public int getOrder() {
        return order;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
