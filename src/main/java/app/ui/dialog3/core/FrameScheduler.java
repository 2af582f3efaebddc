package app.ui.dialog3.core;

import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog3.core.clock.FrameClock;

/**
 * Draws the rings of a view on its clock: each frame it lets the view move them on, draws the
 * active ones and asks for the next frame while one of them still runs.
 */
public final class FrameScheduler {
    public final View view;
    public final FrameClock clock;
    public final List<PrimaryAnimator> listeners = new ArrayList<>();

    public FrameScheduler(View view, FrameClock clock) {
        this.view = view;
        this.clock = clock;
    }

    public long currentTime() {
        return clock.now();
    }

    public void invalidate() {
        view.invalidate();
    }

    public void draw(Canvas canvas) {
        if (view instanceof FrameListener) {
            ((FrameListener) view).advance();
        }
        boolean running = false;
        for (PrimaryAnimator animator : listeners) {
            if (animator.isActive() && !animator.isFinished()) {
                animator.draw(canvas);
                running |= !animator.isPaused();
            }
        }
        if (running) {
            view.invalidate();
        }
    }
}
