package app.ads.reward;

/** The two answers of a tip dialog. */
public interface DialogCallback {
    void onCancel();

    void onConfirm();
}
