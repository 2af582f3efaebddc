/*
 * Static bind hook taking a tab fragment; its body performs no work.
 */
package app.feature.camera.view.menu.panel.tabs.panel;

public final class TabFragmentHelper {
    public static void bind(final TabFragment tab) {
    }
}
