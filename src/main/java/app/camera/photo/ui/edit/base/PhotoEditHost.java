package app.camera.photo.ui.edit.base;

/**
 * The page that hosts an editor presenter: told when the user leaves and when the edited image is
 * saved (the saved file and the second file written beside it).
 */
public interface PhotoEditHost {
    void onComplete();

    int getMode();

    void onSaveResult(String path, String watermarkFilePath);
}
