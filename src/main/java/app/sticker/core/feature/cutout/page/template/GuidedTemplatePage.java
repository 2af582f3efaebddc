package app.sticker.core.feature.cutout.page.template;

import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;

/**
 * The template page with its guide steps: a template picked in the picker is handed on as in the
 * plain page, then told to onTemplateChanged; the guide hooks are filled by the page above.
 */
public class GuidedTemplatePage extends TemplatePickerPage {

    @Override
    public void onTemplateSelected(SceneTemplate template) {
        super.onTemplateSelected(template);
        onTemplateChanged(template);
    }

    /** A template was picked. */
    public void onTemplateChanged(SceneTemplate template) {
    }

    /** Shows or hides the guide's tip (0 and 1 show it, 2 hides it). */
    public void setGuideVisibility(int state) {
    }

    /** Shows the next guide step when one is due. */
    public void checkGuide() {
    }
}
