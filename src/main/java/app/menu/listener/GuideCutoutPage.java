/*
 * Closable section provider taking progress and opacity integers, with dismiss and reset hooks.
 */
package app.menu.listener;

import app.section.registry.ClosableSectionProvider;

public interface GuideCutoutPage extends ClosableSectionProvider {
    void onDismiss();

    void setProgress(int i);

    void setOpacity(int progress);

    void reset();
}
