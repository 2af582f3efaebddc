package app.camera.capture;

import app.cartoon.filter.Filter;

/**
 * Told by the camera's filter shutter: a filter scrolled into view (with its index, whether the
 * category changed and whether the title is to be shown), a filter chosen, the filter row closed
 * and opened empty, and the shutter pressed.
 */
public abstract class CaptureButtonListener {
    public abstract void onFilterShow(Filter filter, int type, boolean categoryChanged, boolean listenDisplay);

    public abstract void onFilterSelected(Filter filter);

    public abstract void onFilterHide();

    public abstract void onFilterEmpty();

    public abstract void onShutter();
}
