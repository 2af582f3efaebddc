/*
 * Contract for a menu that reports its current state to a given selector callback.
 */
package app.camera.ui.control.mode.listener;

import app.camera.ui.menu.item.SelectorCallback;

public interface SelectorListener {
    public void requestCallback(SelectorCallback callback);
}
