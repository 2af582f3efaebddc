/*
 * Paints a two-stroke check mark sized to the view and animates it in with a scale from nothing.
 */
package app.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** The tick of a finished task; play grows it in and tells the listener when it is done. */
public class SuccessTickView extends View {
    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(6f);
        tickPaint.setColor(0xFF00D07A);
    }

    public void play(Animation.AnimationListener listener) {
        // Scales from 0 to full size about the view's own centre (pivot 0.5, 0.5) over 300 ms; the
        // listener's onAnimationEnd marks the end.
        ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(300);
        grow.setAnimationListener(listener);
        startAnimation(grow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Points are fractions of the width and height, so the tick stretches with the view: in
        // 100x100 it runs from (25, 50) down to (45, 70) and up to (75, 30).
        canvas.drawLine(w * 0.25f, h * 0.5f, w * 0.45f, h * 0.7f, tickPaint);
        canvas.drawLine(w * 0.45f, h * 0.7f, w * 0.75f, h * 0.3f, tickPaint);
    }
}
