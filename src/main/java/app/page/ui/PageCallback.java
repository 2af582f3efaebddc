package app.page.ui;

/**
 * The album grid page's presenter: reloads the pictures and handles a tap on the picture at a
 * position.
 */
public interface PageCallback {
    void refresh();

    void onPictureSelected(int position);
}
