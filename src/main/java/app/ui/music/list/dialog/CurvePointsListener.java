package app.ui.music.list.dialog;

import app.layout.geometry.Point2;

/**
 * Receives the curve channel number and the chosen points from the curve view.
 */
public interface CurvePointsListener {
    void onResult(int rgbNumber, Point2[] selectedPoints);
}
