package app.camera.core.feature.ui.dialog;

/** The save dialog of the camera features; the action it runs when the user chooses to save. */
public final class SaveDialog {

    private SaveDialog() {
    }

    /** The save action that a dialog or notice runs for its host. */
    public interface DialogHostActivity {
        void onSave();
    }
}
