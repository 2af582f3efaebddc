package app.ui.dialog3.core;

import android.graphics.Paint;

/**
 * The ring that the user sizes: it grows in at once and then follows each radius given to it,
 * moving there over the exit time.
 */
public class SecondaryAnimator extends PrimaryAnimator implements SpringForce {

    public SecondaryAnimator(FrameScheduler scheduler, Paint paint, float exitDurationMs) {
        super(scheduler, paint, exitDurationMs, exitDurationMs);
    }

    @Override
    public void setValue(long time, float value) {
        if (!active || finished) {
            return;
        }
        fromRadius = radius;
        toRadius = value;
        startTime = time;
        scheduler.invalidate();
    }
}
