/*
 * Static attach and detach hooks for a ListView; both return without doing anything.
 */
package app.menu.panel.ui.item;

public final class ItemUtils {

    public static void attach(ListView dataHolder) {
    }

    public static void detach(ListView dataHolder) {
    }
}
