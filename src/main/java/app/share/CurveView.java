/*
 * Edits a tone curve whose points use 0 to 255 on both axes, drawn in a padded rectangle with
 * value (0,0) at the bottom left and (255,255) at the top right. onLayout derives the scale
 * factors that toViewPoint and toCurvePoint use to convert between values and pixels. Touch
 * handling keeps handlePoints and curvePoints: a press picks a handle by its x value or makes a
 * new point, a move drags it and reports the sorted curvePoints to the listener, and a release or
 * cancel stores a handle and confirms. The stroked line comes from linePoints, which only
 * setCurvePointList and reset change, and onDraw paints the grid, the line and the handles in that
 * order.
 */
package app.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.layout.geometry.Point2;
import app.ui.music.list.dialog.SelectionListener;

public class CurveView extends View {

    /**
     * Point being dragged, in curve values; it is null between gestures.
     */
    public Point2 selectedPoint;
    public Path curvePath = new Path();
    public Paint paint;
    public float horizontalPadding;
    public float verticalPadding;
    public float cornerRadius;
    public float borderStrokeWidth;
    public float curveStrokeWidth;
    public PathEffect dashEffect;

    /**
     * Movable handles in curve values; the one being dragged is taken out of this list during the
     * gesture.
     */
    public List<Point2> handlePoints;
    /**
     * Points reported to the listener: the dragged point, both endpoints, then the remaining
     * handles, sorted by x after each move.
     */
    public List<Point2> curvePoints;
    /**
     * Points the drawn line passes through, in curve values.
     */
    public List<Point2> linePoints;

    public LinearGradient gradient;

    public Path diagonalPath;
    
    //     矩形左
    public float left;
    //     矩形上
    public float top;
    //     矩形右
    public float right;
    //     矩形下
    public float bottom;
    /**
     * Finger position in pixels while dragging, and -1 after a release or cancel. Positive values
     * make drawHandles show the drag marker.
     */
    public float dragX;
    public float dragY;
    /**
     * Scale factors and offsets set in onLayout. The y factors are negative because values grow
     * upward while pixels grow downward.
     */
    public float xPixelsPerUnit;
    public float yPixelsPerUnit;
    public float xUnitsPerPixel;
    public float yUnitsPerPixel;
    public float xOffset;
    public float yOffset;
    public Drawable pointDrawable;
    public PaintFlagsDrawFilter drawFilter;
    public int pointRadius;
    public int borderColor;
    public int backgroundColor;
    public Point2 highlightPoint;
    public Drawable selectedPointDrawable;
    public SelectionListener touchListener;
    /**
     * Compared against curve x values, although it is derived from a pixel dimension.
     */
    public int hitRadius;
    public int curveColor = 0;

    public CurveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the rectangle starts no selection.
                if (x >= left && x <= right && y >= top && y <= bottom) {
                    // A handle is picked when the press's x value lies within hitRadius of it. Its
                    // y is ignored and the first match in list order wins; the picked handle
                    // leaves handlePoints for the drag.
                    for (Point2 handlePoint : handlePoints) {
                        Point2 vPoint = toCurvePoint(x, y);
                        if (vPoint.getX() >= handlePoint.getX() - hitRadius
                                && vPoint.getX() <= handlePoint.getX() + hitRadius) {
                            selectedPoint = new Point2(handlePoint.getX(), handlePoint.getY());
                            handlePoints.remove(handlePoint);
                            break;
                        }
                    }
                    // This relies on ACTION_UP or ACTION_CANCEL resetting selectedPoint to null;
                    // otherwise the previous gesture's point would be reused.
                    if (selectedPoint == null) {
                        selectedPoint = toCurvePoint(x, y);
                    }
                    // The list is rebuilt on every press.
                    curvePoints.clear();
                    // 初始锚点、选中点
                    curvePoints.add(selectedPoint);
                    curvePoints.add(new Point2(0, 0));
                    curvePoints.add(new Point2(255, 255));
                    curvePoints.addAll(handlePoints);
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves outside the rectangle are ignored, so the point stays at its last inside
                // position.
                if (x < left || x > right || y < top || y > bottom) {
                    // not allow move out of region
                    return true;
                }
                if (null != selectedPoint) {
                    dragX = x;
                    dragY = y;
                    // The dragged point follows the finger, and sorting keeps curvePoints ordered
                    // by x for the listener.
                    Point2 beforeToneBit = toCurvePoint(x, y);

                    selectedPoint.setX(beforeToneBit.getX());
                    selectedPoint.setY(beforeToneBit.getY());

                    // sort
                    Collections.sort(curvePoints, (first, second) -> Double.compare(first.getX(), second.getX()));

                    // notify listener
                    if (touchListener != null) {
                        touchListener.onSelectionChanged(getCurvePointList());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing outside discards the point. It already left handlePoints on press and
                // now leaves curvePoints too, so a dragged handle is deleted.
                if (x < left || x > right || y < top || y > bottom) {
                    // not allow click out of region
                    curvePoints.remove(selectedPoint);
                    highlightPoint.setX(-1);
                    highlightPoint.setY(-1);
                } else {
                    // Inside, a new handle is built from the release position rather than from the
                    // selectedPoint object, and it becomes the highlighted handle.
                    Point2 beforeToneBit = toCurvePoint(x, y);
                    addHandlePoint(beforeToneBit);
                    highlightPoint.setX(beforeToneBit.getX());
                    highlightPoint.setY(beforeToneBit.getY());
                }
                // reset
                dragX = -1;
                dragY = -1;

                selectedPoint = null;

                // notify listener
                if (touchListener != null) {
                    touchListener.onSelectionConfirmed(getCurvePointList());
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel puts the dragged point back as a handle without highlighting it.
                if (selectedPoint != null) {
                    addHandlePoint(selectedPoint);
                }
                dragX = -1;
                dragY = -1;
                selectedPoint = null;
                if (touchListener != null) {
                    touchListener.onSelectionConfirmed(getCurvePointList());
                }
                invalidate();
                return true;
            default:
                return true;
        }
        return true;
    }

    public Point2[] getCurvePointList() {
        // Returns an array of curvePoints in their current order.
        Point2[] result = new Point2[curvePoints.size()];
        return curvePoints.toArray(result);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The filter is created and set on the canvas only during the first draw.
        if (this.drawFilter == null) {
            this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(this.drawFilter);
        }

        drawGrid(canvas);
        drawCurve(canvas);
        drawHandles(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds and factors are recomputed only when the layout changed. The cached diagonal and
        // gradient are cleared so they rebuild from the new bounds.
        if(changed){
            this.left = horizontalPadding;
            this.top = verticalPadding;
            this.right = getWidth() - horizontalPadding;
            this.bottom = getHeight() - verticalPadding;
            // With width 300 and padding 20, left is 20 and right is 280, so pixel x 150 maps to
            // value (150 - 20) * 255 / 260 = 127.5.
            xPixelsPerUnit = (this.right - this.left) / 255f;
            // With height 300 the top is 20 and the bottom is 280; pixel y 20 maps to value 255
            // and pixel y 280 maps to 0.
            yPixelsPerUnit = (this.top - this.bottom) / 255f;
            xUnitsPerPixel = 255 / (this.right - this.left);
            yUnitsPerPixel = 255 / (this.top - this.bottom);
            xOffset = (-this.left * 255) / (this.right - this.left);
            yOffset = (-this.bottom * 255) / (this.top - this.bottom);
            diagonalPath = null;
            gradient = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCurveColor(int color) {
        this.curveColor = color;
    }

    public void setCurvePointList(List<Point2> pointList) {
            // Replaces only the drawn line; the handle lists are left unchanged.
            this.linePoints.clear();
            this.linePoints.addAll(pointList);
            invalidate();
    }

    public void setTouchToneListener(SelectionListener listener) {
        this.touchListener = listener;
    }

    public final void drawHandles(Canvas canvas) {
        if (pointDrawable == null) {
            pointDrawable = getResources().getDrawable(R.drawable.ag8);
        }

        if (selectedPointDrawable == null) {
            selectedPointDrawable = getResources().getDrawable(R.drawable.ag9);
        }
        // Endpoint handles are always drawn at the corners for values (0,0) and (255,255).
        pointDrawable.setBounds((int) left - pointRadius, (int) bottom - pointRadius, (int) left + pointRadius, (int) bottom + pointRadius);
        pointDrawable.draw(canvas);
        pointDrawable.setBounds((int) right - pointRadius, (int) top - pointRadius, (int) right + pointRadius, (int) top + pointRadius);
        pointDrawable.draw(canvas);
        for (Point2 point2 : handlePoints) {
            Point2 p = toViewPoint(point2);
            // During a drag every stored handle is drawn plain. The dragged one is not in
            // handlePoints, so it shows only as the marker at the finger.
            if (dragX > 0 && dragY > 0) {
                pointDrawable.setBounds((int) p.getX() - pointRadius, (int) p.getY() - pointRadius, (int) p.getX() + pointRadius, (int) p.getY() + pointRadius);
                pointDrawable.draw(canvas);
            } else {
                // The exact float match works because a release stores the same computed values in
                // the new handle and in highlightPoint.
                if (point2.getX() == highlightPoint.getX() && point2.getY() == highlightPoint.getY()) {
                    //draw selected point
                    selectedPointDrawable.setBounds((int) p.getX() - pointRadius, (int) p.getY() - pointRadius, (int) p.getX() + pointRadius, (int) p.getY() + pointRadius);
                    selectedPointDrawable.draw(canvas);
                } else {
                    pointDrawable.setBounds((int) p.getX() - pointRadius, (int) p.getY() - pointRadius, (int) p.getX() + pointRadius, (int) p.getY() + pointRadius);
                    pointDrawable.draw(canvas);
                }
            }
        }
        if (dragX > 0 && dragY > 0) {
            selectedPointDrawable.setBounds((int) dragX - pointRadius, (int) dragY - pointRadius, (int) dragX + pointRadius, (int) dragY + pointRadius);
            selectedPointDrawable.draw(canvas);
        }
    }

    public final void drawCurve(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(curveStrokeWidth);
        // With fewer than two points the path is not reset, so it keeps its previous contents.
        if (linePoints.size() > 1) {
            Point2 start = toViewPoint(linePoints.get(0));
            curvePath.reset();
            curvePath.moveTo(start.getX(), start.getY());

            for (int i = 1; i < linePoints.size(); i++) {
                Point2 p = toViewPoint(linePoints.get(i));
                curvePath.lineTo(p.getX(), p.getY());
            }
        }
        // A curveColor of 0 means "use the gradient". The gradient is built from x 0 to right
        // and rebuilt after a layout change.
        if(this.curveColor == 0){
            if (gradient == null) {
                int startColor = getResources().getColor(R.color.gw);
                int endColor = getResources().getColor(R.color.gx);
                gradient = new LinearGradient(0, 0, right, 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
            }
            paint.setShader(gradient);
        }else{
            paint.setShader(null);
            paint.setColor(this.curveColor);
        }
        canvas.drawPath(curvePath, paint);

        // paint is shared, so the shader is cleared to stop the gradient from overriding the grid
        // colours on the next frame.
        if(this.curveColor == 0){
            paint.setShader(null);
        }
    }

    public final void drawGrid(Canvas canvas) {

        RectF rect = new RectF(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // draw border
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderStrokeWidth);
        paint.setColor(borderColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // The quarter lines use half the border width, and that width also applies to the
        // diagonal.
        paint.setStrokeWidth(borderStrokeWidth / 2);
        float distance1 = (right - left) / 4;
        float distance2 = (right - left) / 2;
        float distance3 = (right - left) * 3 / 4;
        canvas.drawLine(left + distance1, top, left + distance1, bottom, paint);
        canvas.drawLine(left + distance2, top, left + distance2, bottom, paint);
        canvas.drawLine(left + distance3, top, left + distance3, bottom, paint);

        // The dash effect applies only to the diagonal and is cleared afterwards, so the curve
        // stays solid.
        paint.setPathEffect(dashEffect);
        // The dashed diagonal runs from value (0,0) to (255,255). It is built from the bounds at
        // the first draw after each layout change.
        if(diagonalPath == null){
            diagonalPath = new Path();
            diagonalPath.moveTo(left, bottom);
            diagonalPath.lineTo(right, top);
        }

        canvas.drawPath(diagonalPath, paint);
        paint.setPathEffect(null);
    }

    public final void init(Context context, @Nullable AttributeSet attrs) {
        verticalPadding = context.getResources().getDimension(R.dimen.e_);
        pointRadius = (int) context.getResources().getDimension(R.dimen.e_);
        // Integer math: a pointRadius of 20 gives a hitRadius of 12.
        hitRadius = pointRadius * 48 / 80;
        horizontalPadding = verticalPadding;
        cornerRadius = context.getResources().getDimension(R.dimen.et);
        borderStrokeWidth = context.getResources().getDimension(R.dimen.eb);
        curveStrokeWidth = borderStrokeWidth * 1.5f;

        // Dashes and gaps of 5 pixels, with a phase of 1.
        dashEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        handlePoints = new ArrayList<>();
        curvePoints = new ArrayList<>();
        // 开始位置，结束位置
        curvePoints.add(new Point2(0, 0));
        curvePoints.add(new Point2(255, 255));

        linePoints = new ArrayList<>();
        linePoints.add(new Point2(0, 0));
        linePoints.add(new Point2(255, 255));

        // -1,-1 is the no-highlight value; reset and releases outside the rectangle also set it.
        highlightPoint = new Point2(-1, -1);
        borderColor = context.getResources().getColor(R.color.en);
        backgroundColor = context.getResources().getColor(R.color.f0);
    }

    public void reset() {
        // Clears the line, the handles and the highlight; curvePoints stays as it is until the
        // next press rebuilds it.
        this.linePoints.clear();
        this.linePoints.add(new Point2(0, 0));
        this.linePoints.add(new Point2(255, 255));
        handlePoints.clear();
        highlightPoint.setX(-1);
        highlightPoint.setY(-1);
        invalidate();
    }

    // Maps a curve value (0..255) to a position inside the drawing rectangle.
    public final Point2 toViewPoint(Point2 point) {
        float x = point.getX();
        float y = point.getY();
        // Only values above 255 are clamped; negative values pass through.
        if (x > 255) x = 255;
        if (y > 255) y = 255;
        return new Point2(left + (xPixelsPerUnit * x) , bottom + (yPixelsPerUnit * y));
    }


    // Maps a view position to a curve value.
    public final Point2 toCurvePoint(float x, float y) {
        // Inverse of toViewPoint with no clamping. Every caller first checks that the touch is
        // inside the rectangle, so results stay within 0 to 255.
        return new Point2(xOffset + xUnitsPerPixel * x, yOffset + yUnitsPerPixel * y);
    }

    public final void addHandlePoint(Point2 point) {
        handlePoints.add(point);
    }
}
