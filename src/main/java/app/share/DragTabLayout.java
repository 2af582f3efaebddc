/*
 * Tab strip that splits each touch gesture by direction. Mostly horizontal drags go on to the tab
 * layout, while mostly vertical drags become nested-scroll events for the parent.
 * dispatchTouchEvent records the down point and classifies each move with isHorizontalDrag and
 * isVerticalDrag. handleVerticalDrag then reports the vertical step through a lazily created
 * NestedScrollingChildHelper. The two flags, reset on every down, lock a gesture to the direction
 * first chosen, and once vertical is active horizontal can no longer win.
 */
package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.NestedScrollingChildHelper;

import com.google.android.material.tabs.TabLayout;

public final class DragTabLayout extends TabLayout {
    public static final boolean DEBUG = false;

    public boolean horizontalDragging;
    public float downX;
    public NestedScrollingChildHelper scrollingChildHelper;
    public boolean verticalDragActive;
    public float downY;

    /**
     * Minimum finger travel in pixels before a move counts as a drag, scaled for screen density.
     */
    public final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    private final NestedScrollingChildHelper getScrollingChildHelper() {
        if (this.scrollingChildHelper == null) {
            this.scrollingChildHelper = new NestedScrollingChildHelper(this);
        }
        NestedScrollingChildHelper helper = this.scrollingChildHelper;
        return helper;
    }

    private final void setNestedScrollingEnable(boolean enabled) {
        this.getScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }

    // Horizontal drags go to the tabs, vertical drags are passed to the nested scrolling parent.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = ev.getX();
                this.downY = ev.getY();
                this.verticalDragActive = false;
                this.horizontalDragging = false;
                break;
            case MotionEvent.ACTION_UP:
                // Consuming the release of a vertical drag keeps the tabs from treating it as a
                // tap.
                if (this.verticalDragActive) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - this.downY;
                float deltaX = ev.getX() - this.downX;
                if (this.isHorizontalDrag(deltaY, deltaX)) {
                    if (DEBUG) {
                        Log.d("DragTabLayout", "canHorizontalDrag");
                    }

                    this.horizontalDragging = true;
                    // The tabs still receive the move so they can scroll, yet false is reported to
                    // the caller.
                    super.dispatchTouchEvent(ev);
                    return false;
                }

                if (this.isVerticalDrag(deltaY, deltaX)) {
                    this.handleVerticalDrag((int) deltaY);
                    return true;
                }

                // Reached only when neither direction has been decided, in which case
                // verticalDragActive is false and the move is withheld from the tabs.
                return this.verticalDragActive;
        }

        return super.dispatchTouchEvent(ev);
    }

    public final boolean isVerticalDrag(float deltaY, float deltaX) {
        // Once active, vertical stays chosen; otherwise vertical needs |dy| above the slop and
        // larger than |dx|.
        return this.verticalDragActive || Math.abs(deltaY) > (float) this.touchSlop && Math.abs(deltaY) > Math.abs(deltaX);
    }

    public final boolean isHorizontalDrag(float deltaY, float deltaX) {
        // Horizontal needs |dx| above the slop and more than twice |dy|. With slop 16, dx 30 and
        // dy 20 is neither horizontal (15 < 20) nor vertical (20 < 30), so the move is dropped.
        return this.verticalDragActive ? false : (this.horizontalDragging || Math.abs(deltaX) > (float) this.touchSlop && Math.abs(deltaX) * 0.5F > Math.abs(deltaY));
    }

    public final boolean startNestedScroll(int axis, int type) {
        return this.getScrollingChildHelper().startNestedScroll(axis, type);
    }

    public final void handleVerticalDrag(int deltaY) {
        // Starts a vertical (axis 2) touch-type (0) nested scroll. The step is sent negated, so a
        // finger moving down 20 px reports -20 as unconsumed dy.
        this.startNestedScroll(2, 0);
        // Only the step since the last dispatched move is sent as unconsumed, so the reference
        // point advances by that step.
        this.dispatchNested(0, 0, 0, -deltaY, null, 0);
        this.downY += deltaY;
        this.verticalDragActive = true;
    }

    public final boolean dispatchNested(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return this.getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    public DragTabLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // Without this the helper refuses to start or dispatch nested scrolls.
        this.setNestedScrollingEnable(true);
        // A null ripple color removes the touch ripple from the tabs.
        this.setTabRippleColor(null);
    }

    public DragTabLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }
}
