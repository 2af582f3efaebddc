/*
 * Closable section provider exposing setIndex and getIndex, a name and a menu panel, with hooks to
 * attach a sticker with its decode path, reset and refresh.
 */
package app.menu.listener;

import app.camera.core.feature.widget.MenuPanel;
import app.sticker.resource.item.StickerItem;
import app.section.registry.ClosableSectionProvider;

public interface GuideMenuHost extends ClosableSectionProvider {
    void onShow();

    void setIndex(int index);

    int getIndex();

    void reset();

    void attachSticker(StickerItem item, String decodePath);

    String getName();

    void setPanel(MenuPanel controller);

    void refresh();
}
