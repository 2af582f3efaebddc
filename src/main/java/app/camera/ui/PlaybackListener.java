package app.camera.ui;

/**
 * Told by the camera's filter pager: a touch begins, the scroll state changes (0 once it settles),
 * a page comes near (and whether the user is dragging), and a page is selected.
 */
public interface PlaybackListener {
    void onPageBegin();

    void onPageSettled(int state);

    void onPageChanged(int position, boolean offset);

    void onPageSelected(int position);
}
