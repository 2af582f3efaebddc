/*
 * Closable section provider whose only added member is an onShow callback.
 */
package app.menu.listener;

import app.section.registry.ClosableSectionProvider;

public interface GuideShowListener extends ClosableSectionProvider{
    void onShow();
}
