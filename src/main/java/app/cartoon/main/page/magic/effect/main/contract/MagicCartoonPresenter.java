package app.cartoon.main.page.magic.effect.main.contract;

import android.os.Bundle;

import app.tricks.model.TricksItem;

/** The calls the magic cartoon page makes on its presenter (MagicCartoonPagePresenter). */
public interface MagicCartoonPresenter {
    void init(Bundle args);

    void onResume();

    void updateTitle(String title);

    void refresh();

    void onStop();

    void bind(TricksItem bean);

    void onTrigger();

    void onBackPressed();

    void onDismiss();

    void onAgree();
}
