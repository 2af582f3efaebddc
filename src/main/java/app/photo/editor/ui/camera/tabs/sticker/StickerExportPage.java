package app.photo.editor.ui.camera.tabs.sticker;

import app.cutout.core.edit.editor.panel.EditListener;
import app.page.ToolPage;

/** The page of the effect tool (22018): its listener only closes, on done and on cancel alike. */
public class StickerExportPage extends ToolPage<EditListener> {
    /** Built simplified (true) from the editor's menu. */
    public final boolean simplified;

    public StickerExportPage(boolean simplified) {
        this.simplified = simplified;
    }

    @Override
    public void onDone() {
        data.close();
    }

    @Override
    public void onCancel() {
        data.close();
    }
}
