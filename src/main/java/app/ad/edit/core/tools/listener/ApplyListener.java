package app.ad.edit.core.tools.listener;

import app.section.registry.ClosableSectionProvider;

/**
 * Section callback with a single cancel action and no arguments.
 */
public interface ApplyListener extends ClosableSectionProvider {
    void onCancel();
}
