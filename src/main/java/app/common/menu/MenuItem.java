package app.common.menu;

/**
 * The menu entry a template layer belongs to; kind is the entry's section id (21500 sticker, 21102 text).
 * The channel strip also shows it: an icon and title, the alt icon and title, and its disabled and edit state.
 */
public class MenuItem {
    public int kind;
    public int iconRes;
    public String titleText;
    public int altIconRes;
    public String altTitleText;
    public boolean disabled;
    public boolean editMode;
}
