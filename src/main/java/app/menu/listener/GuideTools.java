/*
 * Static start hook for a panel controller; the controller is left untouched.
 */
package app.menu.listener;

public final class GuideTools {
    public static void onStart(PanelController controller) {
    }
}
