/*
 * A plain DialogItem that keeps a title, an icon id and an enabled flag in public fields; the
 * getters return them unchanged.
 */
package app.ui.dialog.impl;

import app.ui.dialog.model.DialogItem;

public class TabItem implements DialogItem {
    public String title;
    public int icon;
    /**
     * Starts true; nothing in this class sets it to false.
     */
    public boolean enabled = true;

    public TabItem(int originalPosition, String title, int itemId, int icon) {
        this.title = title;
        this.icon = icon;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public int getIcon() {
        return this.icon;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
}
