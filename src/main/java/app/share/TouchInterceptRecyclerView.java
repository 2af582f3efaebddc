/*
 * Intercepts touches in a RecyclerView only when a gesture runs along an axis the layout manager
 * can scroll, so moves across that axis reach the children. The down position is kept in downX and
 * downY for measuring later moves. While forceUp is true, down events are handed to the base class
 * as up events. A ScrollStateListener is registered with this view, and any exception from the
 * base class yields false.
 */
package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.ui.dialog.ScrollStateListener;

import kotlin.jvm.internal.Intrinsics;

public final class TouchInterceptRecyclerView extends RecyclerView {
    public float downX;
    public float downY;
    public boolean forceUp;

    public TouchInterceptRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        addOnScrollListener(new ScrollStateListener(this));
    }

    /**
     * Static setter for forceUp; the flag takes effect at the next down event.
     */
    public static final void setForceUp(TouchInterceptRecyclerView recyclerView, boolean up) {
        recyclerView.forceUp = up;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "e");
        LayoutManager layoutManager = getLayoutManager();
        boolean result = true;
        // Without a layout manager there is no axis to check, so the base class decides alone.
        if (layoutManager == null) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                return false;
            }
        }
        int action = ev.getActionMasked();
        switch (action) {
            // Action codes are MotionEvent's: 0 down, 1 up, 2 move, 3 cancel.
            case 0: {
                downX = ev.getX();
                downY = ev.getY();
                int spareAction = 1;
                // While forceUp is set, a down event is passed on as an up event
                if (forceUp) {
                    // The copy is obtained from the pool and recycled once the base class is done.
                    MotionEvent up = MotionEvent.obtain(ev);
                    up.setAction(spareAction);
                    try {
                        return super.onInterceptTouchEvent(up);
                    } catch (Exception e) {
                        return false;
                    } finally {
                        up.recycle();
                    }
                }
            }
            // A down with forceUp false falls through here and is left to the base class with
            // result still true.
            case 1: {
                break;
            }
            case 2: {
                // Intercept a move only along a direction the layout manager can scroll
                float deltaX = Math.abs(ev.getX() - downX);
                float deltaY = Math.abs(ev.getY() - downY);
                // Example: down at (100, 100) and move to (110, 140) give deltaX 10 and deltaY 40,
                // so the vertical check applies; equal deltas use the horizontal check.
                if (deltaY > deltaX) {
                    result = layoutManager.canScrollVertically();
                } else {
                    result = layoutManager.canScrollHorizontally();
                }
                break;
            }
            case 3: {
                break;
            }
            default:
                break;
        }
        if (result) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                return false;
            }
        } else {
            // A refused move is never passed on, so the base class does not see it.
            return false;
        }
    }
}
