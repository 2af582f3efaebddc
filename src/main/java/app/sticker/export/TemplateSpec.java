package app.sticker.export;

import android.graphics.Bitmap;

import app.editor.layer.PhotoLayer;
import app.main.core.ui.camera.model.list.common.ListItem;

/**
 * A cutout template: its config JSON, the background layer and the foreground sticker layers
 * (tags) parsed from it (or gathered from the editor for an export), and the rendered picture.
 * Opened in the editor it is the editor's draft (count: the template flag, or the background's
 * kind when the flag is not 4).
 */
public class TemplateSpec extends app.camera.core.feature.cutout.edit.model.CutoutDraft {
    /** The template's config.json text. */
    public String json;
    /** Set when the config's version is newer than this app reads. */
    public boolean tooNew;
    public PhotoLayer background;
    public Bitmap outputBitmap;
    /** The material item the template was made from, when there is one. */
    public ListItem item;
    /** Where the saved template's zip goes. */
    public String zipPath;
}
