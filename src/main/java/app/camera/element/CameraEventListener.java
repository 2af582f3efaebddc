package app.camera.element;

/**
 * Told of the camera page's element buttons (ElementEditPanel): each button by its element id.
 */
public interface CameraEventListener {
    void onAlbumClicked();

    void onFlipClicked();

    void onFilterClicked();

    void onFlashChanged(boolean isFlashOn);

    /**
     * The more sheet opened or closed, with the sheet's height.
     */
    void onMoreClicked(boolean isOpen, int position);

    void onGridToggled(boolean shouldShowGrid);

    void onTimerSelected(int timerValue);

    void onContinueShootChanged(int continueShootValue);

    void onRatioSelected(int ratioValue);

    void onCloseClicked();
}
