package app.core.base.feature.dialog;

/** The storage permission dialog's answers to its host. */
public final class StoragePermissionDialog {
    private StoragePermissionDialog() {
    }

    public interface Callback {
        void onDialogAction(int action);

        void onAction(int event);
    }
}
