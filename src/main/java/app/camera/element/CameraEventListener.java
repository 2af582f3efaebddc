package app.camera.element;

public interface CameraEventListener {
    void onCaptureStart();

    void onCaptureEnd();

    void onTimerChanged(boolean enabled);

    void onPreviewStart();

    /**
     * resetScaleType and newScaleType come as a pair; listeners get both together in one call.
     */
    void onRatioChanged(boolean resetScaleType, int newScaleType);

    void onModeChanged(int newMode);

    /**
     * The flag is true when focus is disabled, not when it is enabled.
     */
    void onFocusChanged(boolean focusDisabled);

    void onFilterChanged(int filterId);

    void onPreviewStop();

    void onGridChanged(int newGridMode);

}
