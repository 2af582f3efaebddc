/*
 * Sizes itself to the stored aspect ratio, clips drawing to the measured rectangle and hands each
 * draw to a FrameScheduler that holds two animators sharing one stroked paint. As SpringHost and
 * FrameListener it receives update, setTarget, advance and reset calls. update finishes an
 * unfinished primary animation, starts the secondary one at currentRadius and stores it as
 * radiusSpring; after that, setRadiusRatio can change its value. setTarget moves both animators to
 * a point, while updateCenter moves only the primary one to the clip center.
 */
package app.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvorio.mmcameracts.R;

import app.data.db.model.AspectMatcher;
import app.ui.dialog3.core.FrameListener;
import app.ui.dialog3.core.FrameScheduler;
import app.ui.dialog3.core.PrimaryAnimator;
import app.ui.dialog3.core.RatioMapper;
import app.ui.dialog3.core.SecondaryAnimator;
import app.ui.dialog3.core.SpringForce;
import app.ui.dialog3.core.SpringHost;
import app.ui.dialog3.core.clock.FrameClock;

public class RoundedCropView extends View implements SpringHost, FrameListener {
    public final RatioMapper radiusMapper;
    public final float defaultRadius;
    public final FrameScheduler frameScheduler;
    public final PrimaryAnimator primaryAnimator;
    public final SecondaryAnimator secondaryAnimator;
    public int viewWidth = 0;

    @Nullable
    public RectF clipRect;
    public AspectMatcher aspectMatcher;

    /**
     * Null until the first update, and until then setRadius does nothing.
     */
    public SpringForce radiusSpring;
    /**
     * True until the first draw; while it is set, onMeasure leaves centering to that draw.
     */
    public boolean needsCenterUpdate;
    public int viewHeight = 0;
    /**
     * The radius that the next update starts the secondary animator at; every measure pass resets
     * it to defaultRadius.
     */
    public float currentRadius;

    public RoundedCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Resources resources = getResources();
        final Paint paint = createPaint(resources, R.color.j8);
        final float circleMaxRadius = resources.getDimensionPixelSize(R.dimen.hi);
        final float circleMinRadius = resources.getDimensionPixelSize(R.dimen.hh);
        defaultRadius = resources.getDimensionPixelSize(R.dimen.hg);
        // Built over a 0 to 1 range, with the maximum radius given before the minimum.
        radiusMapper = new RatioMapper(0.f, 1.f, circleMaxRadius, circleMinRadius);
        frameScheduler = new FrameScheduler(this, new FrameClock());
        primaryAnimator = new PrimaryAnimator(frameScheduler, paint, 1000f, 250f);
        secondaryAnimator = new SecondaryAnimator(frameScheduler, paint, 250f);
        // Both animators go into the scheduler's listener list and draw with the same paint.
        frameScheduler.listeners.add(primaryAnimator);
        frameScheduler.listeners.add(secondaryAnimator);
        needsCenterUpdate = true;
        currentRadius = defaultRadius;
    }

    private void setRadius(float radius) {
        final long time = frameScheduler.currentTime();
        final SpringForce radiusSpring = this.radiusSpring;
        // Values at or below 0.1 are ignored, as is every value given before update has assigned a
        // spring.
        if (radiusSpring != null && radius > 0.1f) {
            radiusSpring.setValue(time, radius);
            currentRadius = radius;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (needsCenterUpdate) {
            needsCenterUpdate = false;
            updateCenter();
        }
        if (clipRect != null) {
            // From Android P, apps targeting it get an exception for clip ops other than intersect
            // and difference, so REPLACE is only used below P.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                canvas.clipRect(clipRect, Region.Op.REPLACE);
            } else {
                canvas.clipRect(clipRect);
            }
        }
        frameScheduler.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Fits the largest rectangle of the ratio inside the offered size, multiplying before
        // dividing. For example, 1080x1920 at 1:1 gives 1080x1080, and 1080x1080 at 16:9 gives
        // 1080x607.
        if (aspectMatcher == null) {
            setMeasuredDimension(width, height);
        } else if (width < height * aspectMatcher.getRatioWidth() / aspectMatcher.getRatioHeight()) {
            height = width * aspectMatcher.getRatioHeight() / aspectMatcher.getRatioWidth();
            setMeasuredDimension(width, height);
        } else {
            width = height * aspectMatcher.getRatioWidth() / aspectMatcher.getRatioHeight();
            setMeasuredDimension(width, height);
        }
        viewHeight = height;
        viewWidth = width;
        clipRect = new RectF(0, 0, width, height);
        // Each layout pass drops any radius set since the last one.
        currentRadius = defaultRadius;
        if (!needsCenterUpdate) {
            updateCenter();
        }
    }

    @Override
    public void setAspectRatio(AspectMatcher aspectMatcher) {
        this.aspectMatcher = aspectMatcher;
        invalidate();
    }

    public void setRadiusRatio(float ratio) {
        // The ratio passes through the mapper's toUnit and then fromUnit before it becomes the
        // radius.
        setRadius(radiusMapper.fromUnit(radiusMapper.toUnit(ratio)));
    }

    @Override
    public void update() {
        frameScheduler.invalidate();
        final long time = frameScheduler.currentTime();
        // An unfinished primary animation is finished at the current time before the secondary one
        // starts.
        if (primaryAnimator.isActive() && !primaryAnimator.isFinished()) {
            primaryAnimator.finish(time);
        }
        secondaryAnimator.start(time, 0, currentRadius);
        radiusSpring = secondaryAnimator;
    }

    @Override
    public boolean setTarget(float x, float y) {
        // Only the upper bounds are checked; a rejected point leaves both animators where they
        // were, and accepted coordinates are truncated to whole pixels.
        if (x >= viewWidth || y >= viewHeight) {
            return false;
        }
        primaryAnimator.setX((int) x);
        primaryAnimator.setY((int) y);
        secondaryAnimator.setX((int) x);
        secondaryAnimator.setY((int) y);
        return true;
    }

    @Override
    public void advance() {
        final long time = frameScheduler.currentTime();
        // The secondary animator is also held while paused; both animators advance to the same
        // timestamp.
        if (secondaryAnimator.isActive() && !secondaryAnimator.isFinished() && !secondaryAnimator.isPaused()) {
            secondaryAnimator.advance(time);
        }
        if (primaryAnimator.isActive() && !primaryAnimator.isFinished()) {
            primaryAnimator.advance(time);
        }
    }

    /**
     * One instance is shared by both animators, so a change to it shows in both.
     */
    public final Paint createPaint(Resources resources, int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(resources.getColor(color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(resources.getDimension(R.dimen.hj));
        return paint;
    }

    @Override
    public void reset() {
        secondaryAnimator.reset();
        primaryAnimator.reset();
    }

    public final void updateCenter() {
        Point point = center();
        primaryAnimator.setX(point.x);
        primaryAnimator.setY(point.y);
    }

    public final Point center() {
        // Falls back to the view's own center before the first measure or when the clip area is
        // near zero; the center is truncated to whole pixels.
        if (clipRect == null || clipRect.width() * clipRect.height() <= 0.01f) {
            return new Point(getWidth() / 2, getHeight() / 2);
        } else {
            return new Point((int) clipRect.centerX(), (int) clipRect.centerY());
        }
    }
}
