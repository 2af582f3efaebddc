package app.ui.dialog3.core;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A ring drawn at a point: once started its radius moves to the target over the enter time; once
 * finished it fades out over the exit time and is done.
 */
public class PrimaryAnimator {
    public final FrameScheduler scheduler;
    public final Paint paint;
    public final float enterDurationMs;
    public final float exitDurationMs;
    public int x;
    public int y;
    public boolean active;
    public boolean finished;
    public long startTime;
    public long finishTime = -1;
    public float fromRadius;
    public float toRadius;
    public float radius;
    public float opacity = 1f;

    public PrimaryAnimator(FrameScheduler scheduler, Paint paint, float enterDurationMs, float exitDurationMs) {
        this.scheduler = scheduler;
        this.paint = paint;
        this.enterDurationMs = enterDurationMs;
        this.exitDurationMs = exitDurationMs;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isFinished() {
        return finished;
    }

    /** True while the ring stands at its target radius and is not fading. */
    public boolean isPaused() {
        return active && finishTime < 0 && radius == toRadius;
    }

    public void start(long time, float fromRadius, float toRadius) {
        active = true;
        finished = false;
        finishTime = -1;
        startTime = time;
        this.fromRadius = fromRadius;
        this.toRadius = toRadius;
        radius = fromRadius;
        opacity = 1f;
        scheduler.invalidate();
    }

    public void finish(long time) {
        if (finishTime < 0) {
            finishTime = time;
            scheduler.invalidate();
        }
    }

    public void advance(long time) {
        float enter = enterDurationMs <= 0 ? 1f : Math.min(1f, (time - startTime) / enterDurationMs);
        radius = fromRadius + (toRadius - fromRadius) * enter;
        if (finishTime >= 0) {
            float exit = exitDurationMs <= 0 ? 1f : (time - finishTime) / exitDurationMs;
            opacity = Math.max(0f, 1f - exit);
            if (exit >= 1f) {
                finished = true;
            }
        }
    }

    public void draw(Canvas canvas) {
        int alpha = paint.getAlpha();
        paint.setAlpha((int) (alpha * opacity));
        canvas.drawCircle(x, y, radius, paint);
        paint.setAlpha(alpha);
    }

    public void reset() {
        active = false;
        finished = false;
        finishTime = -1;
        radius = 0f;
    }
}
