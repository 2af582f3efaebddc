/*
 * Extends a ViewPager with a single-tap callback, per-direction blocking of swipes and a fixed
 * page transition. Each intercepted event first asks an optional OnInterceptTouchListener which
 * directions to let pass to the children, using the stored raw down position. Matching ACTION_MOVE
 * events then return false, so the pager does not take them. A down followed by an ACTION_UP
 * within the system tap timeout is reported as a tap, unless a move cleared the stored down event
 * in between. Touches are ignored when there are no pages, and exceptions from the base class are
 * swallowed.
 */
package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

public class TapAwareViewPager extends ViewPager {

    /**
     * Copy of the last ACTION_DOWN event; a move made while a direction is reported clears it,
     * which cancels the tap for that gesture.
     */
    public MotionEvent lastDownEvent = null;
    /**
     * x of the active pointer, updated on each let-through move, so direction is judged against
     * the last seen position rather than the first.
     */
    public float downX;
    public float downRawX;
    public float downRawY;
    /**
     * Set to -1 after ACTION_UP or ACTION_CANCEL; move checks are skipped while it is -1.
     */
    public int activePointerId;
    /**
     * Static, so all instances share one value, which each init reads again from
     * ViewConfiguration.
     */
    public static int tapTimeout;
    public OnSingleTapListener singleTapListener;
    public OnInterceptTouchListener interceptListener;

    public TapAwareViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With no pages attached or an empty adapter, the pager neither intercepts nor handles
        // touches.
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return false;
        }
        TouchDirection intercept = TouchDirection.NONE;
        if (interceptListener != null) {
            // The listener is called before this event's coordinates are stored, so on ACTION_DOWN
            // it receives the previous gesture's down position.
            intercept = interceptListener.onIntercept(downRawX, downRawY);
        }
        boolean left = intercept == TouchDirection.BOTH || intercept == TouchDirection.LEFT;
        boolean right = intercept == TouchDirection.BOTH || intercept == TouchDirection.RIGHT;
        final int action = event.getAction();
        // This switch runs first, so the pointer id is already reset when the second switch
        // reaches its ACTION_UP branch; the tap check there does not use the pointer id.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastDownEvent = MotionEvent.obtain(event);
                downX = event.getX();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                activePointerId = MotionEventCompat.getPointerId(event, 0);

                break;

            case MotionEvent.ACTION_MOVE:
                if (left || right) {
                    lastDownEvent = null;
                }
                if (left || right) {
                    if (activePointerId != -1) {
                        final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                        final float x = MotionEventCompat.getX(event, pointerIndex);
                        // BOTH lets every move through, LEFT lets through moves where x grows, and
                        // RIGHT lets through moves where x shrinks. Example: with downX 100 and
                        // LEFT, a move to 120 returns false and sets downX to 120, while a later
                        // move to 110 falls through to the base class.
                        if (left && right) {
                            downX = x;
                            return false;
                        }
                        if (left && x > downX) {
                            downX = x;
                            return false;
                        }
                        if (right && x < downX) {
                            downX = x;
                            return false;
                        }
                    }
                }
                break;

            // If the tracked pointer lifts, tracking switches to the pointer at the other index (1
            // or 0), and its x becomes the new reference.
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    downX = MotionEventCompat.getX(event, newPointerIndex);
                    activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Only elapsed time is checked. When the listener reports NONE, moves do not clear
                // lastDownEvent, so a short drag can also count as a tap.
                if (lastDownEvent != null && singleTapListener != null) {
                    if (event.getEventTime() - lastDownEvent.getEventTime() < tapTimeout) {
                        singleTapListener.onSingleTap(event);
                    }
                }
                break;
        }

        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return false;
        }
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
        }
        return false;
    }

    // For onInterceptTouchEvent
    public interface OnInterceptTouchListener {
        TouchDirection onIntercept(float x, float y);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener onInterceptTouchListener) {
        this.interceptListener = onInterceptTouchListener;
    }

    public enum TouchDirection {
        NONE,
        LEFT,
        RIGHT,
        BOTH
    }

    // For onSingleTapListener
    public void setOnSingleTapListener(OnSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    public interface OnSingleTapListener {
        void onSingleTap(MotionEvent event);
    }

    public final void init() {
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Passing true asks ViewPager to draw pages in reverse order, so a lower-index page is
        // drawn over the page after it.
        setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages at negative positions and pages one width or more away keep their normal
                // look; only a page in the range 0 to below 1 is changed.
                if (position < 0 || position >= 1) {
                    page.setTranslationX(0);
                    page.setAlpha(1);
                    page.setScaleX(1);
                    page.setScaleY(1);
                } else {
                    // The translation cancels the page's slide, so it stays in place behind the
                    // outgoing page while it fades and shrinks. At position 0.5, alpha is 0.5 and
                    // scale is 0.85; at position 0 the page is fully shown.
                    page.setTranslationX(-position * page.getWidth());
                    page.setAlpha(Math.max(0, 1 - position));
                    float scale = Math.max(0, 1 - (position * 0.3f));
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            }
        });
    }
}
