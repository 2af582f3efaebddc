package app.cutout.core.edit.editor.panel;

import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;
import app.sticker.export.TemplateSpec;

public interface TemplatePanelListener extends EditListener {
    void onShow();

    void select(SceneTemplate template);

    void back();

    /** The template applied now, or null. */
    SceneTemplate getTemplate();

    /** A saved template (the template page's second tab) was picked. */
    void onSelect(TemplateSpec template);

    /** The page's cutout button: add a portrait. */
    void onPortraitRequest();
}
