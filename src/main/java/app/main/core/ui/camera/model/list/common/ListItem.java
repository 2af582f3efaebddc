package app.main.core.ui.camera.model.list.common;

/**
 * An item of a material list: its id, the file it comes from, the canvas layer it goes to and the
 * badge it shows (0 for none).
 */
public class ListItem {
    public String id;
    public String filePath;
    public Layer layer;
    public int badgeType;

    public ListItem(String id, String filePath, Layer layer) {
        this.id = id;
        this.filePath = filePath;
        this.layer = layer;
    }

    public final String getId() {
        return this.id;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final Layer getLayer() {
        return this.layer;
    }

    public final int getBadgeType() {
        return this.badgeType;
    }

    public final void setBadgeType(int badgeType) {
        this.badgeType = badgeType;
    }
}
