/*
 * Turns a stream of touch events into tap, drag, swipe and pinch callbacks on a Listener2. The
 * owner passes each MotionEvent to handleTouch. A down resets the state and keeps a copy as the
 * reference point. Moves report drag deltas and, once past the touch slop, a swipe direction, and
 * an up within the tap timeout with no gesture yet reports a tap. A second pointer going down
 * hands the sequence to the ScaleGestureDetector, whose callbacks this class also implements, and
 * gestureState records which gesture owns the touch sequence.
 */
package app.camera.guide;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.lanvorio.mmcameracts.R;

public class GestureTracker implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Copies made with MotionEvent.obtain. downEvent is the reference for taps, slop and swipe
     * direction and is reset after each swipe; previousEvent is the last handled event, used for
     * drag deltas.
     */
    public MotionEvent previousEvent, downEvent;
    public MotionEvent currentEvent;
    // 0 idle, 1 scaling, 2 swiped, 3 scale finished
    public int gestureState;
    public ScaleGestureDetector scaleDetector;
    public Listener2 listener = null;
    /**
     * Distance from downEvent that a move must exceed on either axis to count as a swipe, read
     * from a dimension resource.
     */
    public int touchSlop;
    /**
     * Static, so every instance shares the value written by the most recent constructor.
     */
    public static int tapTimeout = 0;

    public GestureTracker(Context context, Listener2 listener){
        this.listener = listener;
        this.touchSlop = (int)context.getResources().getDimension(R.dimen.oa);
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.gestureState = 0;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // State 1 means scaling in progress; 0 and 2 come from onScaleBegin and onScaleEnd.
        this.listener.onScaleEvent(1, detector);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        int state = this.gestureState;
        if (state != 1) {
            this.gestureState = 1;
        }

        // The detector may call this during a move; the listener gets the begin notice only for
        // other actions, such as the pointer-down that handleTouch forwards.
        if (this.currentEvent.getActionMasked() != MotionEvent.ACTION_MOVE) {
            this.listener.onScaleEvent(0, detector);
        }

        return true;
    }


    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // As in onScaleBegin, the end notice is skipped when the current event is a move.
        if (this.currentEvent.getActionMasked() != MotionEvent.ACTION_MOVE) {
            this.listener.onScaleEvent(2, detector);
        }

    }

    // 0 left, 1 right, 2 up, 3 down
    public final int getSwipeDirection(MotionEvent event) {
        // Deltas are down minus current, so a finger moving right gives a negative x: down
        // (100,100) and now (160,120) give |x| 60 over |y| 20, x below 0, so 1, right. Ties go to
        // the vertical axis.
        float x = this.downEvent.getX() - event.getX();
        float y = this.downEvent.getY() - event.getY();
        if (Math.abs(x) > Math.abs(y)) {
            return x < 0.0F ? 1 : 0;
        } else {
            return y < 0.0F ? 3 : 2;
        }
    }

    /**
     * Returns false for an up that ends without a tap and for events after a finished scale, and
     * true otherwise; with no listener every event is swallowed untracked.
     */
    public boolean handleTouch(MotionEvent event) {
        this.currentEvent = event;
        if (this.listener == null) {
            return true;
        }

        if (this.currentEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.listener.onTouchDown();
        }

        // A claimed event updates no state, not even previousEvent.
        if (this.listener.shouldConsume(event)) {
            return true;
        } else {
            if (this.currentEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                this.gestureState = 0;
                this.downEvent = MotionEvent.obtain(this.currentEvent);
                this.scaleDetector.onTouchEvent(this.currentEvent);
            } else {
                // After a scale finishes, the rest of the sequence is ignored until the next down
                // resets the state.
                if (this.gestureState == 3) {
                    return false;
                }

                if (this.gestureState == 1) {
                    boolean wasInProgress = this.scaleDetector.isInProgress();
                    this.scaleDetector.onTouchEvent(this.currentEvent);
                    // 6 is ACTION_POINTER_UP; onScaleEnd is called directly only when the detector
                    // was not in progress before this event, since otherwise the detector has just
                    // reported the end itself.
                    if (!this.scaleDetector.isInProgress() && 6 == this.currentEvent.getActionMasked()) {
                        this.gestureState = 3;
                        if (!wasInProgress) {
                            this.onScaleEnd(this.scaleDetector);
                        }
                    }

                    return true;
                }

                // Handles moves that arrive without a prior down, such as when tracking starts
                // mid-gesture.
                if (this.downEvent == null) {
                    return true;
                }

                // 5 is ACTION_POINTER_DOWN: the second finger starts a scale, and onScaleBegin
                // sets state 1 and notifies the listener.
                if (5 == this.currentEvent.getActionMasked()) {
                    this.scaleDetector.onTouchEvent(this.currentEvent);
                    this.onScaleBegin(this.scaleDetector);
                } else if (this.gestureState == 1 && !this.scaleDetector.isInProgress() && 6 == this.currentEvent.getActionMasked()) {
                    this.scaleDetector.onTouchEvent(this.currentEvent);
                    this.onScaleEnd(this.scaleDetector);
                } else {
                    int swipeDirection;
                    // 1 is ACTION_UP: with a 100 ms tap timeout, an up 80 ms after the down with
                    // no swipe or scale reports a tap at the down position.
                    if (1 == this.currentEvent.getActionMasked()) {
                        if (this.currentEvent.getEventTime() - this.downEvent.getEventTime() < (long)tapTimeout && this.gestureState == 0) {
                            this.listener.onTap((int)this.downEvent.getX(), (int)this.downEvent.getY());
                            return true;
                        }

                        this.gestureState = 0;
                        return false;
                    }

                    // 2 is ACTION_MOVE; previousEvent is set at the end of every tracked event,
                    // the down included, so the delta is since the last tracked event.
                    if (2 == this.currentEvent.getActionMasked()) {
                        this.listener.onDrag(this.currentEvent.getX() - this.previousEvent.getX(), this.currentEvent.getY() - this.previousEvent.getY());
                        if (Math.abs(this.currentEvent.getX() - this.downEvent.getX()) > (float)this.touchSlop || Math.abs(this.currentEvent.getY() - this.downEvent.getY()) > (float)this.touchSlop) {
                            swipeDirection = this.getSwipeDirection(this.currentEvent);
                            this.listener.onSwipe(swipeDirection);
                            // Moving the reference point lets a long drag report several swipes,
                            // and state 2 keeps the final up from counting as a tap.
                            this.downEvent = MotionEvent.obtain(this.currentEvent);
                            this.gestureState = 2;
                        }
                    }
                }
            }

            this.previousEvent = MotionEvent.obtain(this.currentEvent);
            return true;
        }
    }

    /**
     * shouldConsume lets the owner claim an event before any tracking; onScaleEvent's state is 0
     * begin, 1 scaling, 2 end.
     */
    public interface Listener2{
        void onTouchDown();
        boolean shouldConsume(MotionEvent event);
        void onScaleEvent(int state, ScaleGestureDetector detector);
        void onSwipe(int direction);
        void onTap(int x, int y);
        void onDrag(float x, float y);
    }
}
