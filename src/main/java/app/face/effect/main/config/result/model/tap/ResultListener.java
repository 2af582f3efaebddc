/*
 * Callbacks from a result view to its host: item choice, free-button tap, and a new age passed as
 * a string.
 */
package app.face.effect.main.config.result.model.tap;

import app.face.effect.config.preview.magic.function.FunctionItem;

public interface ResultListener {
    void onItemSelected(FunctionItem bean);

    void onFreeClick();

    void onProgressChanged(String str);
}
