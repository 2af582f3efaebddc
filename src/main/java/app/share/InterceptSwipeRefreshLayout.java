/*
 * Swipe-to-refresh container that lets a gesture go to its children once the finger moves mostly
 * sideways. This keeps horizontal scrolling inside it from being taken over by the
 * pull-to-refresh. onInterceptTouchEvent tracks the down point and a horizontalDragging flag that
 * is cleared on down, up and cancel. Every event that does not end early is handed to the
 * superclass.
 */
package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class InterceptSwipeRefreshLayout extends SwipeRefreshLayout {
    public boolean horizontalDragging;
    public float initialX;
    public float initialY;
    public int touchSlop;

    // Stops intercepting once the gesture turns into a horizontal drag.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.horizontalDragging = false;
                this.initialX = ev.getX();
                this.initialY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                this.horizontalDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is horizontal, its remaining moves are all left to the children.
                if (this.horizontalDragging) {
                    return false;
                }

                float endX = ev.getX();
                float endY = ev.getY();
                float deltaY = endY - this.initialY;
                int direction = deltaY < 0.0F ? -1 : deltaY == 0.0F ? 0 : 1;

                float xDiff = Math.abs(endX - this.initialX);
                float yDiff = Math.abs(endY - this.initialY);

                // With slop 16, moving 30 across and 10 down counts as horizontal; 10 across and
                // 30 down stays with the refresh handling.
                if (xDiff > (float) this.touchSlop && xDiff > yDiff) {
                    this.horizontalDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.horizontalDragging = false;
        }

        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public InterceptSwipeRefreshLayout(Context context, AttributeSet attr) {
        super(context, attr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        // The slop is read once here, in density-scaled pixels.
        this.touchSlop = vc.getScaledTouchSlop();
    }
}
