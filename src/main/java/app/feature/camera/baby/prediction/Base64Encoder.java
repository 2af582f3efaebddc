package app.feature.camera.baby.prediction;

/** What the baby-prediction page asks of its presenter: the two chosen photos, then generate. */
public interface Base64Encoder {
    void onLeftPathChanged(String leftPath);

    void onRightPathChanged(String rightPath);

    void onGenerateClick();
}
