/*
 * Draws evenly spaced vertical ticks moved by an accumulated horizontal offset, and turns touch
 * drags into that offset plus listener callbacks. onTouchEvent keeps the last x and a per-drag
 * total; offset only grows by each step and is not reset, so the ticks stay where the previous
 * drag left them.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal wheel of tick marks turned by dragging: it reports the start of a drag, each step
 * (the step and the distance since the start) and the end.
 */
public class AngleWheelView extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollingListener listener;
    private float lastX;
    private float totalDistance;
    private float offset;

    public AngleWheelView(Context context) {
        this(context, null);
    }

    public AngleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2f);
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                totalDistance = 0;
                if (listener != null) listener.onScrollStart();
                // Returning true on down claims the gesture, so the move and up events that follow
                // are delivered to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // delta is signed, positive for a rightward move; e.g. x going from 100 to 130
                // then to 120 gives deltas 30 and -10, with totals 30 and 20.
                float delta = event.getX() - lastX;
                lastX = event.getX();
                totalDistance += delta;
                offset += delta;
                invalidate();
                if (listener != null) listener.onScroll(delta, totalDistance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onScrollEnd();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = 20f;
        // Java's float % keeps the sign of the dividend, so a negative offset gives a negative
        // shift; e.g. offset -45 gives shift -5 and ticks at -5, 15, 35, the first just off the
        // left edge.
        float shift = offset % gap;
        float h = getHeight();
        for (float x = shift; x < getWidth(); x += gap) {
            // Each tick spans the middle third of the view's height.
            canvas.drawLine(x, h / 3, x, h * 2 / 3, paint);
        }
    }
}
