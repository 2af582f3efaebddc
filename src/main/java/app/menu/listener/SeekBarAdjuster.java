/*
 * Holds a static adjust hook whose empty body ignores both the page and the mode.
 */
package app.menu.listener;

public final class SeekBarAdjuster {

    public static void adjust(final MenuPageView targetLayer, final int layerMode) {
    }

}
