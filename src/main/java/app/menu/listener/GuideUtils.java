/*
 * Static hooks matching GuideSettings' scale, item-and-page and level setters, each taking the
 * settings object first and doing no work.
 */
package app.menu.listener;

import app.page.BasePage;
import app.sticker.resource.item.StickerItem;

public final class GuideUtils {
    public static void onScale(GuideSettings callback, int index, float scale, int level) {
    }

    public static void onItem(GuideSettings callback, StickerItem item, BasePage<?> page) {
    }

    public static void onLevel(GuideSettings callback, int level) {
    }
}
