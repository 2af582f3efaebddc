/*
 * Draws a filled rounded rectangle that swells and shrinks about its centre, plus a larger ring
 * that fades out while it swells. The animator goes from 0 to 1 and back (REVERSE), indefinitely,
 * and each update triggers draw. onBoundsChange supplies the base size and the extra growth, so it
 * must run before draw.
 */
package app.ui.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class PulseRoundRectDrawable extends BaseAnimDrawable {

    public final Paint paint;
    public float width;
    public float height;
    public float pulseHeight;
    public float pulseWidth;
    public final float widthScale;
    public final float heightScale;
    public final int cornerRadius;
    public float lastProgress;

    /**
     * A scale below 1 is replaced by 1.1 for width or 1.2 for height, and only the part above 1 is
     * kept. Example: scaleX 1.5 gives widthScale 0.5.
     */
    public PulseRoundRectDrawable(float scaleX, float scaleY, int color, int cornerRadius, int duration) {
        if (scaleY < 1) scaleY = 1.2f;
        if (scaleX < 1) scaleX = 1.1f;
        this.widthScale = scaleX - 1;
        this.heightScale = scaleY - 1;
        this.cornerRadius = cornerRadius;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (animator != null && animator.isRunning()) {
            float v = (float) animator.getAnimatedValue();
            float w = this.pulseWidth * v;
            float h = this.pulseHeight * v;
            // The extra size is split across both sides so the shape stays centred. Example: width
            // 100, pulseWidth 20, v 0.5 gives w 10, left -5, right 105.
            float l = -w / 2;
            float t = -h / 2;
            paint.setAlpha(255);
            canvas.drawRoundRect(l, t, l + w + width, t + h + height, cornerRadius, cornerRadius, paint);

            // v rises above lastProgress only in the forward half of the REVERSE cycle, so the
            // outer ring is drawn only while expanding. It grows to four times the pulse and its
            // alpha falls from 255 towards 0 as v nears 1.
            if (v > this.lastProgress) {
                int alpha = (int) (255 - v * 255);
                paint.setAlpha(alpha);
                w = this.pulseWidth * 4 * v;
                h = this.pulseHeight * 4 * v;
                l = -w / 2;
                t = -h / 2;
                canvas.drawRoundRect(l, t, l + w + width, t + h + height, cornerRadius, cornerRadius, paint);
            }

            // Saved after drawing so the next frame can tell which direction the animation is
            // moving.
            lastProgress = v;
        }
    }

    /**
     * 初始话图形坐标
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.width = bounds.right - bounds.left;
        this.height = bounds.bottom - bounds.top;
        // Example: height 40 with heightScale 0.2 gives pulseHeight 8.
        this.pulseWidth = this.width * widthScale;
        this.pulseHeight = this.height * heightScale;
    }
}
