package app.camera.core.feature.cutout.edit.model;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cutout.core.feature.data.LayerInfo;
import app.cutout.core.ui.model.template.bean.TemplateBean;
import app.cutout.edit.page.ActionListener;
import app.editor.layer.PhotoLayer;
import app.editor.layer.StickerLayer;
import app.studio.core.ui.mask.MaskItem;

/**
 * A cutout draft that the edit page opens: its layers and background, the stickers and masks made
 * from the cutout, the template it came from and the listeners told when its export ends.
 * mode 1 is a photo draft (photoLayer and source), any other mode a sticker draft.
 */
public class CutoutDraft {
    public int mode;
    public int cropMode;
    /** The kind of output: 1 applies layer updates, 4 is a sticker. */
    public int outputBitmap;
    public int count;
    public File source;
    public PhotoLayer photoLayer;
    public TemplateBean.Data data;
    public ActionListener listener;
    public List<LayerInfo> layers;
    public final Background background = new Background();
    public List<MaskItem> masks;
    public List<StickerLayer> stickers;
    public List<StickerLayer> items;
    public List<StickerLayer> tags;
    public List<StickerLayer> goods;

    public final List<Listener> listeners = new ArrayList<>();

    /** Told when the draft's result is ready. */
    public interface Listener {
        void onResult(CutoutDraft loader, boolean success);
    }

    /** The background of the draft: its layer items and its picture (and, as a background setting, its colour, alpha and size). */
    public static class Background extends app.photo.core.edit.data.BackgroundSetting {
        public List<LayerInfo> items;
        public Bitmap bitmap;
    }

    public void removeListener(Context context, Listener listener) {
        listeners.remove(listener);
    }

    public void notifyResult(boolean success) {
        for (Listener l : new ArrayList<>(listeners)) {
            l.onResult(this, success);
        }
    }

    /** Lets go of the listeners and the background picture. */
    public void destroy() {
        listeners.clear();
        background.bitmap = null;
    }
}
