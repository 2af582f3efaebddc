package app.ad.edit.core.tools.listener;

import app.material.adapter.EffectMaterial;
import app.section.registry.ClosableSectionProvider;

/**
 * Section callback that reports the list's start or a chosen template resource.
 */
public interface ToolListener extends ClosableSectionProvider {
    void onInit();
    void onTemplate(EffectMaterial item);
}
