package app.common.menu;

/** The menu entry a template layer belongs to; kind is the entry's section id (21500 sticker, 21102 text). */
public class MenuItem {
    public int kind;
}
