/*
 * Declares a closable section provider that attaches to a StickerItem and a BasePage, takes
 * offset, spacing and range settings, and updates with a shader type, an amount and a text value.
 * It redeclares close and refresh from its parent.
 */
package app.menu.listener;

import app.sticker.resource.item.StickerItem;
import app.page.BasePage;
import app.section.registry.ClosableSectionProvider;

public interface MenuPageView extends ClosableSectionProvider {

    @Override
    void close();

    void setOffset(int offset);

    void setSpacing(int spacing);

    void setRange(StickerItem contentView, int layer, int height);
    void onHide();

    void attach(StickerItem contentView, BasePage filterView);

    void update(int shaderType, float add, int text);

    @Override
    void refresh();

}
