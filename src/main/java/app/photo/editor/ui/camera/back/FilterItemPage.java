package app.photo.editor.ui.camera.back;

import app.cutout.core.edit.editor.panel.EditListener;
import app.page.ToolPage;

/** The page of the filter item (23103): its listener only closes, on done and on cancel alike. */
public class FilterItemPage extends ToolPage<EditListener> {

    @Override
    public void onDone() {
        data.close();
    }

    @Override
    public void onCancel() {
        data.close();
    }
}
