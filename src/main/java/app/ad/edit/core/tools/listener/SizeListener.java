package app.ad.edit.core.tools.listener;

import app.layout.geometry.Point2;

/**
 * Told by the RGB curve page: the page is built, a curve channel's points changed, confirm, close.
 */
public interface SizeListener {
    void onViewCreated();

    void onPointsChanged(int rgbNumber, Point2[] points);

    void onConfirm();

    void close();
}
