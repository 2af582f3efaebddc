/*
 * Callbacks that a result view uses to report a chosen item, a tap on the free action, and
 * progress text.
 */
package app.face.effect.main.config.result.model.tap;

import app.tricks.model.TricksItem;

public interface ResultListener {
    void onItemSelected(TricksItem bean);

    void onFreeClick();

    void onProgressChanged(String str);
}
