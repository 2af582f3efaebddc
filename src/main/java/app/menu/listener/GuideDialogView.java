/*
 * Closable section provider that is shown, holds a sticker item and an edit page, and reports a
 * title. It accepts titled pages through addItem and has a clear hook.
 */
package app.menu.listener;

import app.page.BasePage;
import app.camera.core.feature.cutout.ui.edit.EditPage;
import app.sticker.resource.item.StickerItem;
import app.section.registry.ClosableSectionProvider;

public interface GuideDialogView extends ClosableSectionProvider {
    void onShow();

    void setItem(StickerItem item);

    EditPage getPage();

    void setPage(EditPage pageView);

    String getTitle();

    void addItem(String title, BasePage<?> fragment);

    void clear();
}
