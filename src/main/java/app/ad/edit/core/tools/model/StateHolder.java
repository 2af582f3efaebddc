/*
 * Mutable pair of a FilterItem and a changed flag, which set overwrites together.
 */
package app.ad.edit.core.tools.model;

import app.editor.layer.FilterItem;

public class StateHolder {
    public FilterItem item;
    public boolean changed;

    public void set(FilterItem item, boolean changed) {
        this.item = item;
        this.changed = changed;
    }
}
