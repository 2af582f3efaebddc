package share;

import app.editor.graphics.mask.brush.StickerView;

/** The editor view a cutout page works on (belveTo.EditPanelView has this shape). */
public interface EditorHost {
    StickerView getStickerView();
}
