/*
 * Holds the display data for one menu option: two drawable resource ids, a title, a subtitle, a
 * key and an index. Every field is public and can be set directly or through the setters. The
 * selectors keep a list of these items and report it through getOptions. key and index have
 * setters but no getters in this class.
 */
package app.camera.ui.menu.item;

import androidx.annotation.DrawableRes;

public class OptionItem {

    /**
     * Drawable resource id that TimerSelector sets as the icon for the item's selected state.
     */
    @DrawableRes
    public int iconResSelected;

    /**
     * Drawable resource id that TimerSelector sets as the icon for the item's unselected state.
     */
    @DrawableRes
    public int iconResUnselected;

    public String title;

    public String subtitle;

    public String key;

    public int index;


    public int getIconResSelected() {
        return iconResSelected;
    }

    public int getIconResUnselected() {
        return iconResUnselected;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setIconResSelected(int iconResSelected) {
        this.iconResSelected = iconResSelected;
    }

    public String getTitle() {
        return title;
    }

    public void setIconResUnselected(int iconResUnselected) {
        this.iconResUnselected = iconResUnselected;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setId(int id) {
    }

    public void setType(String type) {
    }
}
