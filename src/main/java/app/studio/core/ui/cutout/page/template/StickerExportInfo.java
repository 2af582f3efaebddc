/*
 * Mutable holder for one sticker export: names, rendered bitmap, source sticker and photo layers,
 * Template config, a checked flag starting false and a count starting at 0.
 */
package app.studio.core.ui.cutout.page.template;

import android.graphics.Bitmap;

import java.util.List;

import app.studio.core.ui.resource.item.data.entity.Template;
import app.editor.layer.PhotoLayer;
import app.editor.layer.StickerLayer;

public class StickerExportInfo {
    public String name;
    public String title;
    public Bitmap outputBitmap;
    public List<StickerLayer> comboDataHolder;

    public PhotoLayer photoLayer;

    public Template config;

    public boolean checked = false;

    public int count = 0;

    @Override
    public String toString() {
        return super.toString();
    }
}
