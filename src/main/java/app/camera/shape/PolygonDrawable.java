/*
 * Fills a triangle pointing left, up, right or down, chosen by shapeType, inside the drawable's
 * bounds with an anti-aliased paint. The path is rebuilt whenever bounds change and lazily on
 * first draw if still null. Color, alpha and filter all go to the paint, and getOpacity reads that
 * paint rather than ColorDrawable's own color.
 */
package app.camera.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorInt;

public class PolygonDrawable extends ColorDrawable {
    // Triangle directions
    private static final int ARROW_LEFT = 0;
    private static final int ARROW_UP = 1;
    private static final int ARROW_RIGHT = 2;
    private static final int ARROW_DOWN = 3;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int shapeType;
    /**
     * Replaced whole by buildPath; null until bounds are set or the first draw.
     */
    public Path polygonPath;
    public final int clearColor;

    public PolygonDrawable(@ColorInt int color, int shapeType) {
        clearColor = 0;
        paint.setColor(color);
        this.shapeType = shapeType;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(clearColor);
        if (polygonPath == null) {
            buildPath(getBounds());
        }
        canvas.drawPath(polygonPath, paint);
    }

    @Override
    public int getOpacity() {
        if (paint.getColorFilter() != null) {
            return PixelFormat.TRANSLUCENT;
        }
        // The unsigned shift isolates the alpha byte, e.g. 0x80FF0000 gives 128 and falls through
        // to TRANSLUCENT; only 255 and 0 get exact answers.
        switch (paint.getColor() >>> 24) {
            case 255:
                return PixelFormat.OPAQUE;
            case 0:
                return PixelFormat.TRANSPARENT;
        }
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        buildPath(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Points are relative to (0,0), not bounds.left/top, and halves use integer division: ARROW_UP
     * on a 101x60 rect gives (0,60), (50,0), (101,60). Any other shapeType leaves an empty path,
     * so nothing is drawn.
     */
    public final synchronized void buildPath(Rect bounds) {
        polygonPath = new Path();
        switch (shapeType) {
            case ARROW_LEFT:
                polygonPath.moveTo(bounds.width(), bounds.height());
                polygonPath.lineTo(0, bounds.height() / 2);
                polygonPath.lineTo(bounds.width(), 0);
                polygonPath.lineTo(bounds.width(), bounds.height());
                break;
            case ARROW_UP:
                polygonPath.moveTo(0, bounds.height());
                polygonPath.lineTo(bounds.width() / 2, 0);
                polygonPath.lineTo(bounds.width(), bounds.height());
                polygonPath.lineTo(0, bounds.height());
                break;
            case ARROW_RIGHT:
                polygonPath.moveTo(0, 0);
                polygonPath.lineTo(bounds.width(), bounds.height() / 2);
                polygonPath.lineTo(0, bounds.height());
                polygonPath.lineTo(0, 0);
                break;
            case ARROW_DOWN:
                polygonPath.moveTo(0, 0);
                polygonPath.lineTo(bounds.width() / 2, bounds.height());
                polygonPath.lineTo(bounds.width(), 0);
                polygonPath.lineTo(0, 0);
                break;
        }
        // Each case already returns to its start point; close() seals the contour for filling.
        polygonPath.close();
    }
}
