/*
 * Static attach and detach hooks for a list presenter, both with empty bodies.
 */
package app.menu.listener;

public final class PresenterHelper {
    public static void onDetach(ListPresenter presenter) {
    }

    public static void onAttach(ListPresenter presenter) {
    }
}
