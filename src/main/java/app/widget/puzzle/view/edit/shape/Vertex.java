/*
 * Declares a vertex that can be updated to a point or reset, links to previous and next vertices,
 * exposes an opposite and a sibling, hit-tests with an optional buffer, and spans top-left to
 * bottom-right corners with an orientation.
 */
package app.widget.puzzle.view.edit.shape;

import android.graphics.PointF;

public interface Vertex
{
    void update(float x, float y);

    void reset();

    Vertex getPrev();

    void setPrev(Vertex prev);

    Vertex getNext();

    void setNext(Vertex next);

    Vertex getOpposite();

    Vertex getSibling();

    float getRadius();

    float getAngle();

    boolean contains(float x, float y);

    boolean isNear(float x, float y, float buffer);

    PointF getTopLeft();

    PointF getBottomRight();

    Orientation getOrientation();

    float getWidth();

    float getHeight();

    enum Orientation
    {
        HORIZONTAL, VERTICAL
    }
}
