package app.studio.core.feature.config;

import app.studio.core.feature.cutout.result.CutoutItem;

/** What a sticker is made from: the cutout item, its name and its type. */
public class StickerConfig {
    public CutoutItem item;
    public String name;
    public int type;
}
