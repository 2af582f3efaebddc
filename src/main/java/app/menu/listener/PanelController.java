/*
 * Closable section provider that is shown and dismissed, takes progress, index and level integers,
 * can reset, and exposes its ad settings and Section.
 */
package app.menu.listener;

import app.camera.core.feature.cutout.ui.effect.AdSettings;
import app.section.Section;
import app.section.registry.ClosableSectionProvider;

public interface PanelController extends ClosableSectionProvider {
    void onShow();

    AdSettings getAdSettings();

    void onDismiss();

    void setProgress(int progress);

    Section getSection();

    void reset();

    void setIndex(int index);

    void setLevel(int level);
}
