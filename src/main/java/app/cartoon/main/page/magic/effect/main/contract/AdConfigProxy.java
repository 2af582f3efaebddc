package app.cartoon.main.page.magic.effect.main.contract;

import android.os.Bundle;

import app.face.effect.config.preview.magic.function.FunctionItem;

/** The calls the magic cartoon page makes on its presenter (MagicCartoonFragment). */
public interface AdConfigProxy {
    void init(Bundle args);

    void onResume();

    void updateTitle(String title);

    void refresh();

    void onStop();

    void bind(FunctionItem bean);

    void onTrigger();

    void onBackPressed();

    void onDismiss();

    void onAgree();
}
