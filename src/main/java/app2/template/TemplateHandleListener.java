package app2.template;

import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;

/** Told when a template of the picker is chosen. */
public interface TemplateHandleListener {
    void onTemplateSelected(SceneTemplate template);
}
