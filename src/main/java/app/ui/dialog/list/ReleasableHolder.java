package app.ui.dialog.list;

/** A list item holder whose resources HeaderFooterAdapter frees when the view is detached or recycled. */
public interface ReleasableHolder {
    void release();
}
