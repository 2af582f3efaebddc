package app.ui.page.camera.storage;

/** Thrown when a file of the custom root can't be reached through its document tree. */
public final class DocumentTreeAccessException extends Exception {
    public DocumentTreeAccessException() {
        super("no access to the storage document tree");
    }
}
