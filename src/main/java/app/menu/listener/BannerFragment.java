/*
 * Offers a static bind hook for an OptionPageProvider; its body does nothing.
 */
package app.menu.listener;

public final class BannerFragment {

    public static void bind(final OptionPageProvider adapter) {
    }

}
