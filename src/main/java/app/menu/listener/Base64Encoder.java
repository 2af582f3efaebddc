/*
 * Offers a static attach hook for a LayerListPresenter; its body does nothing.
 */
package app.menu.listener;

public final class Base64Encoder {

    public static void attach(LayerListPresenter presenterView) {
    }

}
