package app.menu.listener;

/** The menu that hosts a page; the page dismisses it with a result code. */
public interface MenuCallback {
    void dismiss(int code);
}
