/*
 * Draws a horizontal slider as a rounded track with a filled bar inside it, and turns touches into
 * a float progress value. onMeasure sizes the track from the view height. onTouchEvent maps the
 * finger's x to currentProgress through updateProgress, and onDraw recomputes the bar edges from
 * currentProgress alone, so that value alone decides what is drawn. In the default mode progress
 * runs from 0 at the left; in the centred mode it runs either side of the middle. Listeners hear
 * when a drag starts, on every progress update, and when the drag ends.
 */
package app.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvorio.mmcameracts.R;

import app.ad.util.DisplayUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProgressSlider extends View {
    /**
     * Invoked with the new progress after every touch update and every setCurrentProgress call;
     * may be null, and each call site checks for that.
     */
    public Function1<? super Float, Unit> progressChanged;
    /**
     * Receives the final progress on ACTION_UP or ACTION_CANCEL.
     */
    public Function1<? super Float, Unit> stopTrackingTouch;
    /**
     * Called on ACTION_DOWN before the gesture's first progress update.
     */
    public Function0<Unit> startTrackingTouch;

    /**
     * Touch input keeps this within 0 to maxValue in the default mode or -maxValue to maxValue in
     * the centred mode, while setCurrentProgress stores whatever it is given.
     */
    public float currentProgress;
    /**
     * Bar edges in view pixels; onDraw overwrites both on every frame, so the values
     * updateProgress writes last only until the next draw.
     */
    public float barLeft;
    public float barRight;
    /**
     * Gap between the track and the bar; field initialisers run after super(context, attrs), so
     * getContext() inside toPx is already set.
     */
    public final float padding = toPx(3.0F);

    public final Paint bgPaint;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final RectF trackRect = new RectF();
    public final RectF barRect = new RectF();
    /**
     * Radius pairs in Path order top-left, top-right, bottom-right, bottom-left: leftRadii rounds
     * only the left corners and rightRadii only the right ones, so a centred bar stays square
     * where it meets the middle.
     */
    public final float[] leftRadii;
    public final float[] rightRadii;
    public final Path path;

    /**
     * Progress at a full bar and a divisor in onDraw; zero would make the bar edges NaN or
     * infinite.
     */
    public float maxValue = 100.0F;
    // 0: bar grows from the left edge; otherwise it grows from the centre in either direction
    public int progressType;
    public float cornerRadius;


    public final Function1<Float, Unit> getProgressChanged() {
        return (Function1<Float, Unit>) this.progressChanged;
    }

    public final Function0<Unit> getStartTrackingTouch() {
        return this.startTrackingTouch;
    }

    public final Function1<Float, Unit> getStopTrackingTouch() {
        return (Function1<Float, Unit>) this.stopTrackingTouch;
    }

    public final void setStartTrackingTouch(Function0<Unit> callback) {
        this.startTrackingTouch = callback;
    }

    public final void setStopTrackingTouch(Function1<? super Float, Unit> callback) {
        this.stopTrackingTouch = callback;
    }

    public final void setProgressChanged(Function1<? super Float, Unit> callback) {
        this.progressChanged = callback;
    }


    public ProgressSlider(Context context, AttributeSet attrs) {
        super(context, attrs);

        Paint background = new Paint();
        background.setAntiAlias(true);
        background.setColor(ContextCompat.getColor(context, R.color.c0));
        background.setStyle(Paint.Style.FILL);
        bgPaint = background;

        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setColor(ContextCompat.getColor(context, android.R.color.white));
        fill.setStyle(Paint.Style.FILL);
        fillPaint = fill;

        Paint stroke = new Paint();
        stroke.setAntiAlias(true);
        stroke.setColor(ContextCompat.getColor(context, android.R.color.white));
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(4.0F);
        strokePaint = stroke;

        leftRadii = new float[]{toPx(16), toPx(16), 0.0F, 0.0F, 0.0F, 0.0F, toPx(16), toPx(16)};
        rightRadii = new float[]{0.0F, 0.0F, toPx(16), toPx(16), toPx(16), toPx(16), 0.0F, 0.0F};
        path = new Path();

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, bgPaint);
        }

        float width = getMeasuredWidth();

        if (progressType == 0) {
            float xd;
            if (currentProgress <= 0.0F) {
                // Zero or negative progress gives an empty bar with both edges at padding.
                xd = 0.0F + padding;
            } else {
                // Inverse of the touch mapping: width 200, padding 6 and progress 50 of 100 give
                // 50 / 100 * 194 = 97, the x a touch at 97 produces.
                xd = currentProgress / maxValue * (width - padding);
            }
            barRight = xd;
            barLeft = 0.0F + padding;
        } else {
            // With width 200, padding 6 and max 100, progress 50 spans 100 to 147 and -50 spans 53
            // to 100; progress 0 yields a zero-width bar at 100.
            if (currentProgress >= 0.0F) {
                barRight = width / 2.0F + currentProgress * (width / 2.0F - padding) / maxValue;
                barLeft = width / 2.0F;
            } else {
                barRight = width / 2.0F;
                barLeft = width / 2.0F - (width / 2.0F - padding) * Math.abs(currentProgress) / maxValue;
            }
        }

        barRect.left = barLeft;
        barRect.right = barRight;
        // The bar sits padding inside the track vertically, and in the default mode its corner
        // radius shrinks by the same padding so its curve follows the track's.
        barRect.top = trackRect.top + padding;
        barRect.bottom = trackRect.bottom - padding;

        if (progressType == 0) {
            if (canvas != null) {
                canvas.drawRoundRect(
                        barRect, cornerRadius - padding, cornerRadius - padding, fillPaint
                );
            }
        } else {
            path.reset();

            // a bar ending at the centre lies on the left half, so only its left corners are rounded
            if (barRight == ((float)getMeasuredWidth() / 2)) {
                path.addRoundRect(this.barRect, this.leftRadii, Path.Direction.CW);
            } else {
                path.addRoundRect(this.barRect, this.rightRadii, Path.Direction.CW);
            }

            if (canvas != null) {
                // The centre line is drawn before the bar path, so the path is painted over it.
                canvas.drawLine(
                        width / 2.0F, barRect.top, width / 2.0F, barRect.bottom, strokePaint
                );
            }

            if (canvas != null) {
                canvas.drawPath(path, fillPaint);
            }
        }
        super.onDraw(canvas);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final float width = (float) this.getMeasuredWidth();
        float height = (float) this.getMeasuredHeight();
        // Track is 45% of the height and vertically centred: height 100 gives cornerRadius 45,
        // inset 27.5 and a track from 27.5 to 72.5, so the radius equals the track height.
        this.cornerRadius = height * 0.45F;
        float inset = (height - this.cornerRadius) / (float) 2;
        this.trackRect.left = 0.0F;
        this.trackRect.right = width;
        this.trackRect.top = inset;
        this.trackRect.bottom = this.getMeasuredHeight() - inset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(event);
        } else {
            // Action codes: 0 down, 1 up, 2 move, 3 cancel; other actions are consumed without effect.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (this.startTrackingTouch != null) {
                        this.startTrackingTouch.invoke();
                    }

                    this.updateProgress(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (this.stopTrackingTouch != null) {
                        this.stopTrackingTouch.invoke(this.currentProgress);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.updateProgress(event);
            }

            // Returning true claims the gesture, so move and up events keep arriving after down.
            return true;
        }
    }

    /**
     * color is a colour resource id resolved through ContextCompat; this overloads
     * View.setBackground(Drawable) and only recolours the track.
     */
    public final void setBackground(int color) {
        this.bgPaint.setColor(ContextCompat.getColor(this.getContext(), color));
        this.invalidate();
    }

    /**
     * Stores the value unclamped, redraws, then notifies progressChanged without touching the
     * tracking callbacks.
     */
    public final void setCurrentProgress(float progress) {
        this.currentProgress = progress;
        this.invalidate();
        if (this.progressChanged != null) {
            this.progressChanged.invoke(this.currentProgress);
        }
    }

    public final void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        this.invalidate();
    }

    public final void setProgressType(int type) {
        // currentProgress is kept, so a negative value from the centred mode draws an empty bar in
        // the default mode.
        this.progressType = type;
        this.invalidate();
    }

    public final void updateProgress(MotionEvent event) {
        if (this.progressType == 0) {
            // Default mode: x at or left of padding snaps to 0, past width minus padding to
            // maxValue, and in between x 97 of width 200, padding 6 gives 97 / 194 * 100 = 50.
            if (event.getX() <= this.padding) {
                this.barRight = this.padding;
                this.barLeft = this.padding;
                this.currentProgress = 0.0F;
            } else if (event.getX() <= (float) this.getMeasuredWidth() - this.padding) {
                this.barRight = event.getX();
                this.barLeft = this.padding;
                this.currentProgress = event.getX() / ((float) this.getMeasuredWidth() - this.padding) * this.maxValue;
            } else {
                this.barLeft = this.padding;
                this.barRight = (float) this.getMeasuredWidth() - this.padding;
                this.currentProgress = this.maxValue;
            }
        } else if (event.getX() < this.padding) {
            this.barRight = (float) this.getMeasuredWidth() / (float) 2;
            this.barLeft = this.padding;
            this.currentProgress = -this.maxValue;
        } else if (event.getX() <= this.getMeasuredWidth() / 2) {
            this.barRight = (float) this.getMeasuredWidth() / (float) 2;
            this.barLeft = event.getX();
            this.currentProgress = -(this.barRight - this.barLeft) / (this.barRight - this.padding) * this.maxValue;
        } else if (event.getX() <= (float) this.getMeasuredWidth() - this.padding) {
            this.barRight = event.getX();
            this.barLeft = (float) this.getMeasuredWidth() / (float) 2;
            this.currentProgress = (this.barRight - this.barLeft) / ((float) this.getMeasuredWidth() / (float) 2 - this.padding) * this.maxValue;
        } else {
            this.barLeft = (float) this.getMeasuredWidth() / (float) 2;
            this.barRight = (float) this.getMeasuredWidth() - this.padding;
            this.currentProgress = this.maxValue;
        }

        // The new value is reported before invalidate schedules the redraw.
        if (this.progressChanged != null) {
            this.progressChanged.invoke(this.currentProgress);
        }

        this.invalidate();
    }

    public final float toPx(float dp) {

        Context context = this.getContext();
        return  DisplayUtils.toPx(context, dp);
    }

}
