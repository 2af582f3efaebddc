package app.cutout.core.edit.editor.panel;

import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;

public interface TemplatePanelListener extends EditListener {
    void onShow();

    void select(SceneTemplate template);

    void back();
}
