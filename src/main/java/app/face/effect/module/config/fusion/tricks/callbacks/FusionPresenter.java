package app.face.effect.module.config.fusion.tricks.callbacks;

import android.os.Bundle;

import app.tricks.model.TricksItem;

public interface FusionPresenter {

    void onDestroy();

    void onResume();

    void init(Bundle savedInstance);

    void load();

    void setKeyword(String keyword);

    void onRefresh();

    void onStart();

    void onStop();

    void onSelect(TricksItem item);

    void onBack();
}
