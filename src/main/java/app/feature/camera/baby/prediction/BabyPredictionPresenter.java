package app.feature.camera.baby.prediction;

/** What the baby-prediction page asks of its presenter: the two chosen photos, then generate. */
public interface BabyPredictionPresenter {
    void onLeftPathChanged(String leftPath);

    void onRightPathChanged(String rightPath);

    void onGenerateClick();
}
