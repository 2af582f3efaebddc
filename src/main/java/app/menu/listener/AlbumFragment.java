/*
 * Contract for a closable section that holds a sticker item and can be shown, hidden or reset.
 */
package app.menu.listener;

import app.section.registry.ClosableSectionProvider;
import app.sticker.resource.item.StickerItem;

public interface AlbumFragment extends ClosableSectionProvider {
    void onShow();

    StickerItem getItem();

    void setItem(StickerItem item);

    boolean isVisible();

    void hide();

    void onReset();
}
