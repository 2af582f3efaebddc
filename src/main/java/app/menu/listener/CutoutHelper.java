/*
 * Static defaults for CutEditController operations, each taking the controller as its first
 * argument.
 */
package app.menu.listener;

import app.editor.layer.FilterItem;
import app.page.BasePage;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;

public final class CutoutHelper {
    /**
     * Gives true for every input without reading either argument.
     */
    public static boolean checkUnlock(CutEditController controller, UnlockConfig config) {
        return true;
    }

    public static void onPage(CutEditController controller, int position, String url, BasePage<?> fragment) {
    }

    public static void onReset(CutEditController controller) {
    }

    /**
     * Gives null for any controller.
     */
    public static FilterItem getFilterItem(CutEditController controller) {
        return null;
    }
}
