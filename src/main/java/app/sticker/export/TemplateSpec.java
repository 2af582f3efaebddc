package app.sticker.export;

import android.graphics.Bitmap;

import java.util.List;

import app.editor.layer.PhotoLayer;
import app.editor.layer.StickerLayer;
import app.main.core.ui.camera.model.list.common.ListItem;

/**
 * A cutout template: its config JSON, the background layer and the foreground sticker layers
 * parsed from it (or gathered from the editor for an export), and the rendered picture.
 */
public class TemplateSpec {
    /** The template's config.json text. */
    public String json;
    /** Set when the config's version is newer than this app reads. */
    public boolean tooNew;
    /** The template flag, or the background's kind when the flag is not 4. */
    public int count;
    public PhotoLayer background;
    public List<StickerLayer> tags;
    public Bitmap outputBitmap;
    /** The material item the template was made from, when there is one. */
    public ListItem item;
    /** Where the saved template's zip goes. */
    public String zipPath;
}
