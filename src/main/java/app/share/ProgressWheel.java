/*
 * Draws a 270-degree arc that turns by redrawing itself each animation frame while visible.
 */
package app.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A spinning arc that shows work in progress, drawn in the bar colour. */
public class ProgressWheel extends View {
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public float startAngle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(6f);
        barPaint.setColor(0xFF00D07A);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the full stroke width keeps the centred stroke inside the view's edges.
        float inset = barPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, startAngle, 270f, false, barPaint);
        // Each frame moves the arc 10 degrees, wrapping at 360, so one full turn takes 36 frames.
        startAngle = (startAngle + 10f) % 360f;
        // Once hidden it stops scheduling frames; the next draw while visible starts it again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
