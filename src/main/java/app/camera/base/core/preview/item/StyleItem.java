package app.camera.base.core.preview.item;

import app.cartoon.filter.Filter;

/**
 * One entry of the camera's filter strip: its title, the filter, whether it is offered, and
 * whether it is the highlighted one.
 */
public class StyleItem {
    public final String name;
    public final Filter info;
    public final boolean enabled;
    public final int resId;
    public boolean selected;

    public StyleItem(String name, Filter info, boolean enabled) {
        this.name = name;
        this.info = info;
        this.enabled = enabled;
        this.resId = info.localDrawableId;
    }
}
