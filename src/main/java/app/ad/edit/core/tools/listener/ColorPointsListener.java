package app.ad.edit.core.tools.listener;

import app.layout.geometry.Point2;
import app.section.registry.ClosableSectionProvider;

public interface ColorPointsListener extends ClosableSectionProvider {
    void onClose();
    /**
     * Delivers a colour together with an array of points.
     */
    void onPoints(int color, Point2[] points);
}
