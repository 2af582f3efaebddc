package app.cutout.core.studio.background;

import app.sticker.resource.item.StickerItem;

/** The background picked for the cutout: its kind and the picture file and key of its template. */
public class BackgroundLayer {
    public final String type;
    public final String path;
    public final String key;

    public BackgroundLayer(String type, StickerItem template) {
        this.type = type;
        this.path = template.filePath;
        this.key = template.itemId;
    }

    public String getPath() {
        return path;
    }

    public String getKey() {
        return key;
    }
}
