package app.camera.core.ui.material.data.model.template;

/**
 * A template of the edit panel's template list, as TemplateAdapter shows it.
 */
public class ListItem {
    /** 1 and 2 are the two badges; other values show none. */
    public int badgeType;
    public int price;
    public String iconUrl;

    public final int getBadgeType() {
        return badgeType;
    }

    public final int getPrice() {
        return price;
    }

    public final String getIconUrl() {
        return iconUrl;
    }
}
