/*
 * Applies one Matrix2D to each point of an array in order and returns a new list of the same
 * length.
 */
package app.layout.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities for transforming multiple points.
 */
public final class PointUtils {

    public static List<Point2> transformAll(Point2[] points, Matrix2D mat) {
        List<Point2> result = new ArrayList<>(points.length);
        for (Point2 p : points) {
            result.add(p.transform(mat));
        }
        return result;
    }
}
