package app.camera.core.main.manager.data.remote.bean;

/**
 * A remote template item, as OperationTemplateAdapter shows it and ListItemCallback hands it over.
 */
public class ListItem {
    public String id;
    public boolean free;
    /** 1 and 2 are the two badges; other values show none. */
    public int tagType;
    public int price;
    public String iconUrl;

    public final String getId() {
        return id;
    }

    public final boolean isFree() {
        return free;
    }

    public final int getTagType() {
        return tagType;
    }

    public final int getPrice() {
        return price;
    }

    public final String getIconUrl() {
        return iconUrl;
    }
}
