/*
 * Holds a mutable point list. set replaces it with another instance's points, so both lists share
 * the same PointF objects.
 */
package app.editor.graphics.mask.brush;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class PathPoints {
    public List<PointF> points = new ArrayList();

    public void set(PathPoints pathPoints) {
        this.points.clear();
        this.points.addAll(pathPoints.points);
    }
}
