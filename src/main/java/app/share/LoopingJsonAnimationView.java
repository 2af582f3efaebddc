/*
 * Plays a Lottie animation that can replay itself after a pause. setInterruptWaitTime stores the
 * pause and creates the Handler. From then on, each onAnimationEnd posts restartRunnable after
 * that delay, so looping starts only once a wait time has been set. Detaching drops the listeners,
 * removes any pending restart and cancels the animation. Attaching adds the listener back and
 * plays again if a handler exists. play, pause and resume drop any exception the superclass
 * throws.
 */
package app.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieListener;

public class LoopingJsonAnimationView extends LottieAnimationView {

    public static final Boolean DEBUG = false;
    /**
     * The delay in milliseconds passed to postDelayed between the end of one run and the start of
     * the next.
     */
    public int interruptWaitTime;
    /**
     * Null until setInterruptWaitTime is called. A non-null handler is what turns on the restarts
     * and the replay on attach.
     */
    public Handler handler;

    public LoopingJsonAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopingJsonAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.enableMergePathsForKitKatAndAbove(true);
        this.addAnimatorListener(animatorListener);
        this.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                if (DEBUG)
                    Log.d("JsonAnimationView", "setFailureListener: Throwable = " + result.getMessage());
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Puts back what onDetachedFromWindow took off: the listener, and with a wait time set the
        // loop itself, since a detach during the wait left no restart pending.
        this.addAnimatorListener(animatorListener);
        if (handler != null) {
            playAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DEBUG) {
            Log.d("JsonAnimationView", "onDetachedFromWindow() ");
        }
        this.removeAllAnimatorListeners();
        // Pending restarts are removed so a detached view is not restarted or held by the handler;
        // the listener, runnable and handler stay for onAttachedToWindow.
        if (handler != null) {
            handler.removeCallbacks(restartRunnable);
        }
        this.cancelAnimation();
    }

    public void setInterruptWaitTime(int interruptWaitTime) {
        this.interruptWaitTime = interruptWaitTime;
        if (handler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, normally the main thread. Later calls change only the wait
            // time.
            handler = new Handler();
        }
    }

    /**
     * A single instance, so removeCallbacks can find and remove the restart that was posted.
     */
    public Runnable restartRunnable = this::playAnimation;

    /** Plays the animation; with a wait time set, onAnimationEnd restarts it after each wait. */
    public void startLoop() {
        playAnimation();
    }

    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (DEBUG)
                Log.d("JsonAnimationView", "onAnimationEnd() ");
            if (handler != null) {
                // Removing first keeps at most one restart queued, however many times
                // onAnimationEnd fires.
                handler.removeCallbacks(restartRunnable);
                // With a wait of 2000, the next run starts 2 seconds after this one ends.
                handler.postDelayed(restartRunnable, interruptWaitTime);
            }
        }
    };

    @Override
    public void pauseAnimation() {
        try {
            // Any exception from the superclass is dropped, so this call never throws to the
            // caller.
            super.pauseAnimation();
        } catch (Exception e) {

        }
    }

    @Override
    public void resumeAnimation() {
        try {
            super.resumeAnimation();
        } catch (Exception e) {

        }
    }

    @Override
    public void playAnimation() {
        try {
            super.playAnimation();
        } catch (Exception e) {

        }
    }

    public void stopAnimation() {
        cancelAnimation();
    }

    public void replayAnimation() {
        // Rewinding to 0 first makes the replay start from the beginning even after a pause
        // partway through.
        setProgress(0f);
        playAnimation();
    }
}
