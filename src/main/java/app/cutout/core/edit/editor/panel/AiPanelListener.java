/*
 * Callbacks of the AI scene panel: showing it, a progress value to set and read, tips, picking a
 * template with its target, and enabling or running apply.
 */
package app.cutout.core.edit.editor.panel;

import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;
import app.cutout.core.edit.editor.page.view.ApplyButton;

public interface AiPanelListener extends EditListener {
    void onShow();

    void setProgress(int value);

    int getProgress();

    void openTips();

    void select(SceneTemplate template, String applyTo);

    String getSelectedName();

    void setApplyButton(ApplyButton button);

    void disableApply();

    void apply();
}
