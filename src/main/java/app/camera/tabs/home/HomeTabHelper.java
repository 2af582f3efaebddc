/*
 * Static bind hook for a home tab listener; its body performs no work.
 */
package app.camera.tabs.home;

public final class HomeTabHelper {
    public static void bind(final HomeTabListener tab) {
    }
}
