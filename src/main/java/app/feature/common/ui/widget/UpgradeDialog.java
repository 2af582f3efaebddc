package app.feature.common.ui.widget;

/** The prompt shown when a template needs a newer version of the app. */
public final class UpgradeDialog {
    private UpgradeDialog() {
    }

    public interface Listener {
        void onCancel();

        /** The user chose to update the app. */
        void onOk();
    }
}
