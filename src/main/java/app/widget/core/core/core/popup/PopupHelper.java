package app.widget.core.core.core.popup;

/** Popups of the widgets; a shown popup is held through its handle. */
public final class PopupHelper {

    private PopupHelper() {
    }

    /** A popup that is showing; dismiss takes it away. */
    public interface Handle {
        void dismiss();
    }
}
