package app.photo.editor.ui.camera.tabs.export;

import app.cutout.core.edit.editor.panel.EditListener;
import app.page.ToolPage;

/** The page of the template tool (22019): its listener only closes, on done and on cancel alike. */
public class TemplateToolPage extends ToolPage<EditListener> {

    @Override
    public void onDone() {
        data.close();
    }

    @Override
    public void onCancel() {
        data.close();
    }
}
