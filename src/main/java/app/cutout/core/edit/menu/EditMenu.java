package app.cutout.core.edit.menu;

/** The edit menu of the cutout editor; its listener is the page that owns the menu. */
public class EditMenu {

    /** Implemented by the page that handles the edit menu. */
    public interface Listener {
    }
}
