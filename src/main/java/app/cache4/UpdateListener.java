package app.cache4;

/** Told when the user confirms or cancels an offered update. */
public interface UpdateListener {
    void onConfirm();

    void onCancel();
}
