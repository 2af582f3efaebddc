/*
 * Draws an animated check mark as two rounded bars on a canvas rotated 45 degrees about the view
 * centre, a short bar and a long bar that meet at a corner. draw reads the bar lengths and a mode
 * flag from fields, and playCheckAnimation changes those fields over time, calling invalidate
 * after each change so draw renders the new frame. draw also writes checkOffsetX, which the
 * animation reads as the short bar's full length, so that value stays zero until the first draw.
 */
package app.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.ColorRes;

import com.lanvorio.mmcameracts.R;

/**
 * 成功图标带动画
 */
public class CheckView extends View {

    public Paint paint;
    /**
     * The -1 sentinel means the density has not been read yet. It is declared before the dp
     * fields, so it is already set when their initializers call dpToPx.
     */
    public float density = -1F;    //屏幕密度
    /**
     * 圆角
     */
    public final float cornerRadius = dpToPx(1.2f);
    /**
     * 画笔描边宽度
     */
    public float strokeWidth = dpToPx(3f);
    /**
     * 填充的内边距，对号的整体边距
     */
    public final float padding = dpToPx(12f);
    /**
     * 整个正方形边长
     */
    public final float checkSize = dpToPx(20f);

    /**
     * Length of the short bar in pixels; it starts at padding and the animation changes it.
     */
    public float shortStrokeLength;
    /**
     * 最小长度
     */
    public final float minStrokeLength = dpToPx(3f);
    /**
     * Length of the long bar in pixels; it starts at checkSize, grows to maxLongStrokeLength
     * during the animation, then settles back.
     */
    public float longStrokeLength;
    /**
     * 最大长度
     */
    public final float maxLongStrokeLength = checkSize + dpToPx(6.7f);
    /**
     * Set in draw to the resting x of the short bar's right end, and used by the animation as the
     * short bar's full length.
     */
    public float checkOffsetX;
    /**
     * 是否正在绘制
     */
    public boolean shortStrokeAnimating;

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.success_stroke_color));
        // These resting lengths are the same values the animation ends on at interpolated time 1.
        shortStrokeLength = padding;
        longStrokeLength = checkSize;
        shortStrokeAnimating = false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The centre uses integer halves, so an odd width or height rounds down by half a pixel.
        canvas.rotate(45f, w / 2, h / 2);

        // Positions scale with the view size: a 120 by 120 view gives paddingTop 85 and
        // paddingLeft 100.
        int paddingTop = (int) (h / 1.4);
        int paddingLeft = (int) (w / 1.2);
        checkOffsetX = (((paddingLeft + padding) / 2F) + strokeWidth) - 1;

        RectF rectFLeft = new RectF();
        // While growing, the short bar is anchored at x 0 and extends right. Otherwise it is
        // anchored at its right end, so shrinking pulls its left end toward the corner.
        if (shortStrokeAnimating) {
            rectFLeft.left = 0F;
            rectFLeft.right = rectFLeft.left + shortStrokeLength;
            rectFLeft.top = (paddingTop + checkSize) / 2F;
            rectFLeft.bottom = rectFLeft.top + strokeWidth;
        } else {
            float right = ((paddingLeft + padding) / 2F) + strokeWidth - 1;
            rectFLeft.right = right;
            rectFLeft.left = right - shortStrokeLength;
            rectFLeft.top = (paddingTop + checkSize) / 2F;
            rectFLeft.bottom = rectFLeft.top + strokeWidth;
        }

        canvas.drawRoundRect(rectFLeft, cornerRadius, cornerRadius, paint);

        RectF rectFRight = new RectF();
        // The long bar stands on the short bar's right end. Its bottom is one pixel above the
        // short bar's bottom, its right edge is one pixel past checkOffsetX, and it extends upward
        // by longStrokeLength.
        rectFRight.bottom = ((paddingTop + checkSize) / 2F) + strokeWidth - 1;
        rectFRight.left = (paddingLeft + padding) / 2F;
        rectFRight.right = rectFRight.left + strokeWidth;
        rectFRight.top = rectFRight.bottom - longStrokeLength;
        canvas.drawRoundRect(rectFRight, cornerRadius, cornerRadius, paint);
    }

    /**
     * The argument is in dp and is converted here; it takes effect on the next draw because
     * nothing is invalidated.
     */
    public void setLineWidth(int lineWidth) {
        this.strokeWidth = dpToPx(lineWidth);
    }

    public void setPaintColor(@ColorRes int color) {
        if (this.paint != null) {
            this.paint.setColor(getResources().getColor(color));
        }
    }

    /**
     * 设置完成动画
     */
    public void playCheckAnimation(Animation.AnimationListener animationListener) {
        // Both bars start at zero, so nothing shows until interpolated time passes 0.54, about 405
        // ms into the 750 ms run.
        shortStrokeLength = 0f;
        longStrokeLength = 0f;
        invalidate();
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                // Three phases: 0.54 to 0.70 grows the short bar, 0.70 to 0.84 shrinks it while
                // the long bar grows, and 0.84 to 1 eases both to rest. Below 0.54 nothing
                // changes.
                if (interpolatedTime > 0.54 && interpolatedTime <= 0.70) {
                    shortStrokeAnimating = true;
                    // At time 0.62 the short bar is half of checkOffsetX, since 0.08 / 0.16 is
                    // 0.5.
                    shortStrokeLength = checkOffsetX * ((interpolatedTime - 0.54F) / 0.16F);
                    if (interpolatedTime > 0.65) {
                        // The long bar starts at 0.65 and reaches maxLongStrokeLength at 0.84,
                        // because (0.84 - 0.65) / 0.19 is 1.
                        longStrokeLength = maxLongStrokeLength * ((interpolatedTime - 0.65F) / 0.19F);
                    }
                    invalidate();
                } else if (interpolatedTime > 0.70 && interpolatedTime <= 0.84) {
                    shortStrokeAnimating = false;
                    // The short bar is now anchored at its right end and shrinks back from
                    // checkOffsetX; at 0.77 it is half of that.
                    shortStrokeLength = checkOffsetX * (1 - ((interpolatedTime - 0.70F) / 0.14F));
                    // The clamp keeps a stub of at least minStrokeLength at the corner.
                    shortStrokeLength = shortStrokeLength < minStrokeLength ? minStrokeLength : shortStrokeLength;
                    longStrokeLength = maxLongStrokeLength * ((interpolatedTime - 0.65F) / 0.19F);
                    invalidate();
                } else if (interpolatedTime > 0.84 && interpolatedTime <= 1) {
                    shortStrokeAnimating = false;
                    // The short bar grows from minStrokeLength to padding while the long bar
                    // shrinks from its maximum to checkSize, so at time 1 both equal the initPaint
                    // values.
                    shortStrokeLength = minStrokeLength + (padding - minStrokeLength) * ((interpolatedTime - 0.84F) / 0.16F);
                    longStrokeLength = checkSize + (maxLongStrokeLength - checkSize) * (1 - ((interpolatedTime - 0.84F) / 0.16F));
                    invalidate();
                }
            }
        };
        // 750 ms of running time after a 100 ms delay.
        animation.setDuration(750);
        animation.setStartOffset(100);
        this.startAnimation(animation);
        animation.setAnimationListener(animationListener);
    }

    public float dpToPx(float dp) {
        // The density is read from the display metrics once, on first use.
        if (density == -1F) {
            density = getResources().getDisplayMetrics().density;
        }

        // Adds half a pixel but keeps the fraction: density 2 makes dpToPx(3) return 6.5.
        return dp * density + 0.5F;
    }

}
