package app.ui.page.misc;

/**
 * Page statistics of the base pages. No page registers itself with it, so a page that ends has
 * nothing to drop.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void unregister(Object page) {
    }
}
