package app.crop2;

/** The answers of an agreement dialog. */
public class CutoutWarningDialog {

    public interface Listener2 {
        void onNegative();

        void onPositive();

        void onCancel();

        void onDismiss();
    }
}
