package app.studio.core.ui.cutout.template;

import app.sticker.model.StickerDetail;

/** A cutout template left for the editor: the sticker entry it opens with. */
public class CutoutTemplate {
    public StickerDetail item;
}
