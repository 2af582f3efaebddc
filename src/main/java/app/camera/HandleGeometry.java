/*
 * Hit-tests a touch point against the corners, edges and interior of a rectangle, and measures the
 * offset from the touch to the matched handle. getHandleAt picks a handle in fixed priority: the
 * nearest corner within tolerance, then the top, bottom, left and right edges, then the inside.
 * computeDelta then gives the vector from the touch point to that handle's anchor on the same
 * rectangle. Both methods take the rectangle as separate left, top, right and bottom floats and
 * keep no state of their own.
 */
package app.camera;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import app.camera.core.preview.model.handle.HandlePosition;

/**
 * handle 位置的命中判断与偏移计算
 */
public class HandleGeometry {
    /**
     * 计算触点到指定 handle 位置的偏移量，结果写入 result
     */
    public static void computeDelta(@NonNull HandlePosition handlePosition,
                                    float x, float y,
                                    float left, float top,
                                    float right, float bottom,
                                    @NonNull PointF result) {
        // Each component is anchor minus touch, and an axis the handle does not sit on stays 0.
        // For example, RIGHT with right=200 and a touch at (190, 50) writes (10, 0) into result.
        float dx = 0f;
        float dy = 0f;

        switch (handlePosition) {
            case TOP_LEFT:
                dx = left - x;
                dy = top - y;
                break;
            case TOP_RIGHT:
                dx = right - x;
                dy = top - y;
                break;
            case BOTTOM_LEFT:
                dx = left - x;
                dy = bottom - y;
                break;
            case BOTTOM_RIGHT:
                dx = right - x;
                dy = bottom - y;
                break;
            case LEFT:
                dx = left - x;
                dy = 0f;
                break;
            case TOP:
                dx = 0f;
                dy = top - y;
                break;
            case RIGHT:
                dx = right - x;
                dy = 0f;
                break;
            case BOTTOM:
                dx = 0f;
                dy = bottom - y;
                break;
            // For example, the rectangle 0,0,100,50 touched at (40,30) has its center at (50,25),
            // giving a delta of (10,-5).
            case CENTER:
                float centerX = (left + right) / 2f;
                float centerY = (top + bottom) / 2f;
                dx = centerX - x;
                dy = centerY - y;
                break;
        }

        result.x = dx;
        result.y = dy;
    }

    /**
     * 获取点所在的 handle 位置，都不命中时返回 null
     */
    public static HandlePosition getHandleAt(float x, float y,
                                             float left, float top,
                                             float right, float bottom,
                                             float touchTolerance) {
        HandlePosition position = null;
        // Starting at infinity makes the first corner the candidate. The strict < keeps the
        // earlier corner on ties, in the order top-left, top-right, bottom-left, bottom-right.
        float minDistance = Float.POSITIVE_INFINITY;

        // 1. 判断是否接近角点(比如 画面左上角)
        float dTopLeft = distance(x, y, left, top);
        if (dTopLeft < minDistance) {
            minDistance = dTopLeft;
            position = HandlePosition.TOP_LEFT;
        }

        // 画面右上角
        float dTopRight = distance(x, y, right, top);
        if (dTopRight < minDistance) {
            minDistance = dTopRight;
            position = HandlePosition.TOP_RIGHT;
        }

        // 左下角
        float dBottomLeft = distance(x, y, left, bottom);
        if (dBottomLeft < minDistance) {
            minDistance = dBottomLeft;
            position = HandlePosition.BOTTOM_LEFT;
        }

        // 右下角
        float dBottomRight = distance(x, y, right, bottom);
        if (dBottomRight < minDistance) {
            minDistance = dBottomRight;
            position = HandlePosition.BOTTOM_RIGHT;
        }

        // 如果距离最近的角点不超过阈值，则直接返回该角点
        if (minDistance <= touchTolerance) {
            return position;
        }

        // 2. 判断是否接近横边：顶部或底部
        if (isNearHorizontalEdge(x, y, left, right, top, touchTolerance)) {
            return HandlePosition.TOP;
        }
        if (isNearHorizontalEdge(x, y, left, right, bottom, touchTolerance)) {
            return HandlePosition.BOTTOM;
        }

        // 3. 判断是否接近竖边：左侧或右侧
        if (isNearVerticalEdge(x, y, left, top, bottom, touchTolerance)) {
            return HandlePosition.LEFT;
        }
        if (isNearVerticalEdge(x, y, right, top, bottom, touchTolerance)) {
            return HandlePosition.RIGHT;
        }

        // 4. 判断是否在区域内部(即在边界内)
        if (isInside(x, y, left, top, right, bottom)) {
            return HandlePosition.CENTER;
        }

        // 超出区域则返回 null
        return null;
    }

    /**
     * Plain Euclidean distance; for example, (0,0) to (3,4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 判断点是否接近水平边(顶部或底部)，仅在x轴区域内
     */
    public static boolean isNearHorizontalEdge(float x, float y,
                                               float left, float right, float edgeY,
                                               float touchTolerance) {
        // The strict x bounds leave out the corner columns, which the corner test already covers.
        // y may lie up to the tolerance on either side of the edge.
        return (x > left && x < right && Math.abs(y - edgeY) <= touchTolerance);
    }

    /**
     * 判断点是否接近竖直边(左侧或右侧)，仅在y轴区域内
     */
    public static boolean isNearVerticalEdge(float x, float y,
                                             float edgeX, float top, float bottom,
                                             float touchTolerance) {
        // Mirrors the horizontal test: the point must be within tolerance of edgeX and strictly
        // between top and bottom.
        return (Math.abs(x - edgeX) <= touchTolerance && y > top && y < bottom);
    }

    /**
     * 判断点是否在矩形区域内部
     */
    public static boolean isInside(float x, float y,
                                   float left, float top, float right, float bottom) {
        // Inclusive on all four sides, so points on the border count as inside.
        return (x >= left && x <= right && y >= top && y <= bottom);
    }
}
