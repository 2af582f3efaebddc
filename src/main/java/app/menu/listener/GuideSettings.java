/*
 * Closable section provider receiving a level, an opacity, a sticker item, an item paired with a
 * page, and a scale tied to an index and level.
 */
package app.menu.listener;

import app.page.BasePage;
import app.sticker.resource.item.StickerItem;
import app.section.registry.ClosableSectionProvider;

public interface GuideSettings extends ClosableSectionProvider {
    void setLevel(int index);

    void setOpacity(int opacity);

    void setItem(StickerItem item);

    void setPage(StickerItem item, BasePage<?> page);

    void setScale(int index, float scale, int level);
}
