package app.photo.base.ui;

/**
 * Whether the user turned a dialog down: the general dialog's cancel button sets it.
 */
public final class DialogControl {
    public static final DialogControl INSTANCE = new DialogControl();

    public boolean dismissed;

    private DialogControl() {
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
