/*
 * Declares what a piece group offers callers: geometry queries (center, bounds, path, point hit
 * test, vertex membership, control points), plus alpha and width, which are its only two setters.
 */
package app.widget.puzzle.view.edit.shape;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public interface PieceGroup
{
    PointF getCenter();

    PointF[] getControlPoints(Vertex v);

    List<Vertex> getVertices();

    boolean containsPoint(float x, float y);

    boolean hasVertex(Vertex v);

    Path getPath();

    RectF getBounds();

    float getMinValue();

    float getRotation();

    float getWidth();

    float getHeight();

    float getStrokeWidth();

    float getAlpha();

    void setAlpha(float alpha);

    void setWidth(float width);
}
