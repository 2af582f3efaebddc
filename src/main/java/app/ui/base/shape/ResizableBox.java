/*
 * Models a rectangle bounded by four lines and shrunk inward by a separate offset on each side.
 * Each edge is read live from its line, then moved inward by its offset. The left and top edges
 * use the line's maximum coordinate, and the right and bottom edges use its minimum. Because of
 * this, moving a line or changing an offset changes the box on the next query. The rect, path and
 * handle points are kept in fields and refilled on each call, so callers get the same objects
 * back.
 */
package app.ui.base.shape;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.collage.ui.fragment.pager.layout.Line;
import app.collage.ui.fragment.pager.layout.Preconditions;

// 可调整内缩的长方形
public class ResizableBox implements Preconditions {

    /**
     * Inward insets per side: added to left and top, subtracted from right and bottom.
     */
    public float leftOffset;
    public float topOffset;
    public float rightOffset;
    public float bottomOffset;
    /**
     * Used for both axes of the rounded corners drawn by getPath.
     */
    public float cornerRadius;


    public Vertex leftVertex;
    public Vertex topVertex;
    public Vertex rightVertex;
    public Vertex bottomVertex;

    /**
     * Reused by getPath and getRect; each call resets and refills them, so a kept reference
     * changes on the next call.
     */
    public Path path = new Path();
    public RectF rect = new RectF();
    public PointF[] handlePoints;

    public ResizableBox() {
        // Two reusable points that getHandlePoints overwrites on each call.
        handlePoints = new PointF[2];
        handlePoints[0] = new PointF();
        handlePoints[1] = new PointF();
    }

    @Override
    public void setAllOffsets(float offset) {
        setOffsets(offset, offset, offset, offset);
    }

    @Override
    public List<Line> getVertices() {
        // Order is left, top, right, bottom.
        return Arrays.asList(new Line[]{leftVertex, topVertex, rightVertex, bottomVertex});
    }

    @Override
    public float getRight() {
        // Example: a right line with min X 100 and rightOffset 10 gives 90; with a left edge of
        // 10, the width is 80.
        return rightVertex.getMinX() - rightOffset;
    }

    public float getHeight() {
        return getBottom() - getTop();
    }

    @Override
    public PointF getCenter() {
        return new PointF(getCenterX(), getCenterY());
    }

    @Override
    public float getCenterY() {
        return (getTop() + getBottom()) / 2;
    }

    public float getWidth() {
        return getRight() - getLeft();
    }

    @Override
    public Path getPath() {
        path.reset();
        path.addRoundRect(getRect(), cornerRadius, cornerRadius, Path.Direction.CCW);
        return path;
    }

    @Override
    public float getBottom() {
        return bottomVertex.getMinY() - bottomOffset;
    }

    @Override
    public float getTop() {
        return topVertex.getMaxY() + topOffset;
    }


    @Override
    public boolean contains(float x, float y) {
        return getRect().contains(x, y);
    }

    public void setOffsets(float left, float top, float right, float bottom) {
        this.leftOffset = left;
        this.topOffset = top;
        this.rightOffset = right;
        this.bottomOffset = bottom;
    }

    @Override
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public float getCenterX() {
        return (getLeft() + getRight()) / 2;
    }

    @Override
    public RectF getRect() {
        rect.set(getLeft(), getTop(), getRight(), getBottom());
        return rect;
    }

    @Override
    public float getLeft() {
        // Example: a left line with max X 0 and leftOffset 10 gives 10, so the box starts 10
        // inside the line.
        return leftVertex.getMaxX() + leftOffset;
    }

    @Override
    public boolean hasVertex(Line _vertex) {
        // Compares references, so an equal but distinct line object is not matched.
        return leftVertex == _vertex || topVertex == _vertex || rightVertex == _vertex || bottomVertex == _vertex;
    }

    // Two points on the side lying on the given line, at one and three quarters of its length
    @Override
    public PointF[] getHandlePoints(Line vertex) {
        // Example: with top 10 and height 80, the left handles sit at y 30 and 70. A line matching
        // no side leaves the array as the last call filled it.
        if (vertex == leftVertex) {
            handlePoints[0].x = getLeft();
            handlePoints[0].y = getTop() + getHeight() / 4;
            handlePoints[1].x = getLeft();
            handlePoints[1].y = getTop() + getHeight() / 4 * 3;
        } else if (vertex == topVertex) {
            handlePoints[0].x = getLeft() + getWidth() / 4;
            handlePoints[0].y = getTop();
            handlePoints[1].x = getLeft() + getWidth() / 4 * 3;
            handlePoints[1].y = getTop();
        } else if (vertex == rightVertex) {
            handlePoints[0].x = getRight();
            handlePoints[0].y = getTop() + getHeight() / 4;
            handlePoints[1].x = getRight();
            handlePoints[1].y = getTop() + getHeight() / 4 * 3;
        } else if (vertex == bottomVertex) {
            handlePoints[0].x = getLeft() + getWidth() / 4;
            handlePoints[0].y = getBottom();
            handlePoints[1].x = getLeft() + getWidth() / 4 * 3;
            handlePoints[1].y = getBottom();
        }
        return handlePoints;
    }


    /**
     * Shares the four line objects with the source, so moving a line moves both boxes. Offsets and
     * corner radius are not copied and start at zero. The fresh handle points keep the two boxes
     * from sharing that array.
     */
    public ResizableBox(ResizableBox _src) {
        this.leftVertex = _src.leftVertex;
        this.topVertex = _src.topVertex;
        this.rightVertex = _src.rightVertex;
        this.bottomVertex = _src.bottomVertex;
        this.handlePoints = new PointF[2];
        this.handlePoints[0] = new PointF();
        this.handlePoints[1] = new PointF();
    }

    public static class ResizableBoxComparator implements Comparator<ResizableBox> {

        @Override
        public int compare(ResizableBox o1, ResizableBox o2) {
            if (o1.getTop() < o2.getTop()) {
                return -1;
            } else if (o1.getTop() == o2.getTop()) {
                if (o1.getLeft() < o2.getLeft()) {
                    return -1;
                } else if (o1.getLeft() == o2.getLeft()) {
                    return 0;
                }
            }
            return 1;
        }
    }
}
