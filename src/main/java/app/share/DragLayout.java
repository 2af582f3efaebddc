/*
 * A vertical drag panel that moves itself by translationY, clamped to 0..maxTopDrag.
 * onInterceptTouchEvent lets children keep taps and claims the gesture once the finger passes the
 * touch slop. onTouchEvent then follows the finger, and on release settleTo animates the panel to
 * the nearer end. Every position change goes through moveTo, which reports the offset, and every
 * state change goes through setState, which reports only real transitions. While maxTopDrag is 0
 * the panel cannot move.
 */
package app.share;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The panel of DragViewLayout that the user drags up and down. Its top moves between 0 (open)
 * and maxTopDrag (collapsed, the init position); it reports the offset and its state as a
 * ViewPager does: 0 idle, 1 dragging, 2 settling.
 */
public class DragLayout extends FrameLayout {

    public interface OnStateChangeListener {
        /**
         * position is 0 while the panel is above its collapsed place and 1 once it rests there;
         * openOffset is the part of the way to collapsed, offsetPixels the same in pixels.
         */
        void onOffsetChanged(int position, float openOffset, int offsetPixels);

        void onStateChanged(int state);
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    /**
     * The collapsed translationY in pixels and the upper end of moveTo's clamp; setMaxTopDrag
     * keeps it non-negative.
     */
    public float maxTopDrag;
    public boolean dragEnable = true;
    public OnStateChangeListener onStateChangeListener;
    public int state = STATE_IDLE;
    /**
     * lastY is the raw Y of the previous event and drives relative moves; downY is where the
     * gesture began and drives the slop test.
     */
    public float lastY;
    public float downY;
    public final int touchSlop;
    /**
     * The running settle animation, if any; each new settle and each reset cancels it first, so
     * two animators never drive the panel at once.
     */
    public ValueAnimator animator;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaxTopDrag(float maxTopDrag) {
        this.maxTopDrag = Math.max(0f, maxTopDrag);
    }

    public void setDragEnable(boolean enable) {
        this.dragEnable = enable;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    /** Moves the panel to its collapsed init place, animated over duration after delay (ms). */
    public void animateToInitPosition(int duration, int delay) {
        // With no duration and no delay the move is instant, so listeners see IDLE without a
        // SETTLING state before it.
        if (duration <= 0 && delay <= 0) {
            moveTo(maxTopDrag);
            setState(STATE_IDLE);
            return;
        }
        settleTo(maxTopDrag, duration, delay);
    }

    public void collapse() {
        settleTo(maxTopDrag, 250, 0);
    }

    /** Puts the panel back at its collapsed place at once. */
    public void reset() {
        if (animator != null) {
            // Cancelling sets the animator's cancelled flag, so its end callback does not report
            // IDLE; the line below reports it instead.
            animator.cancel();
        }
        moveTo(maxTopDrag);
        setState(STATE_IDLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the panel's own translation changes
                // during a drag and would shift view-relative Y values.
                downY = lastY = ev.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // If the slop were 16 px, a finger 20 px from downY would be claimed; lastY is
                // reset here so the panel does not jump by the slop distance.
                if (Math.abs(ev.getRawY() - downY) > touchSlop) {
                    lastY = ev.getRawY();
                    setState(STATE_DRAGGING);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragEnable) {
            // With dragging off, the panel handles touches as a plain FrameLayout.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getRawY();
                // Returning true on DOWN keeps the rest of the gesture coming here when no child
                // takes the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag that starts on the panel itself, with no child involved, is never
                // intercepted, so it enters DRAGGING here on the first move.
                if (state != STATE_DRAGGING) {
                    setState(STATE_DRAGGING);
                }
                // Moves by the raw delta since the last event; because moveTo clamps, dragging
                // past either end stops at 0 or maxTopDrag.
                moveTo(getTranslationY() + ev.getRawY() - lastY);
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag settles, and a tap leaves position and state as they were; for
                // example, with maxTopDrag 600 a release at 250 settles to 0 and one at 350
                // settles to 600.
                if (state == STATE_DRAGGING) {
                    // Settles to whichever end is nearer.
                    settleTo(getTranslationY() < maxTopDrag / 2f ? 0f : maxTopDrag, 200, 0);
                }
                return true;
            default:
                return true;
        }
    }

    public void settleTo(float target, int duration, int delay) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current translation, so a settle begun mid-drag or
        // mid-animation continues without a jump.
        animator = ValueAnimator.ofFloat(getTranslationY(), target);
        animator.setDuration(Math.max(0, duration));
        animator.setStartDelay(Math.max(0, delay));
        animator.addUpdateListener(a -> moveTo((Float) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            // This flag belongs to each animator, so a cancelled settle leaves the state to
            // whatever cancelled it, while a finished one reports IDLE.
            boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) {
                    setState(STATE_IDLE);
                }
            }
        });
        // SETTLING is reported before start, so it comes ahead of the animator's offset updates.
        setState(STATE_SETTLING);
        animator.start();
    }

    public void moveTo(float top) {
        // Clamp example: with maxTopDrag 600, a top of 750 becomes 600 and a top of -20 becomes 0.
        float clamped = Math.max(0f, Math.min(maxTopDrag, top));
        setTranslationY(clamped);
        if (onStateChangeListener != null) {
            // When maxTopDrag is 0 the offset is 0, which avoids dividing by zero. With maxTopDrag
            // 600, clamped 150 gives position 0, openOffset 0.25 and offsetPixels 150; clamped 600
            // gives position 1 and openOffset 0.
            float offset = maxTopDrag > 0f ? clamped / maxTopDrag : 0f;
            onStateChangeListener.onOffsetChanged(offset >= 1f ? 1 : 0, offset >= 1f ? 0f : offset, (int) clamped);
        }
    }

    public void setState(int newState) {
        // A repeated state is dropped, so listeners hear each transition once.
        if (state == newState) {
            return;
        }
        state = newState;
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(newState);
        }
    }
}
