package app.chart.model.style;

import android.graphics.PointF;

import app.widget.puzzle.view.edit.shape.geom.ChartGeometry;
import app.widget.puzzle.view.edit.shape.geom.ShapeBounds;

public class BoundedPoint extends PointF {
    public ShapeBounds startBounds;
    public ShapeBounds endBounds;

    public BoundedPoint() {
    }

    public BoundedPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public BoundedPoint(ShapeBounds startBounds, ShapeBounds endBounds) {
        this.startBounds = startBounds;
        this.endBounds = endBounds;
    }

    public void update() {
        if (startBounds != null && endBounds != null) {
            ChartGeometry.placeBetween(this, startBounds, endBounds);
        }
    }
}
