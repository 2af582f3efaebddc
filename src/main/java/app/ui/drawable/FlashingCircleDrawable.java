/*
 * Draws a faint blue circle that pulses outward behind a square icon, which alternates between two
 * bitmaps. The constructor decodes both bitmaps and starts a one-second animator that repeats
 * forever. onBoundsChange finds the centre and a centred square, then scales each bitmap into a
 * shader aligned to that square. draw uses the animator's fraction for the circle's alpha and
 * radius, and swaps shaders at most once per 300 ms. draw depends on onBoundsChange having set
 * bounds and both shaders.
 */
package app.ui.drawable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import sdk.res.ui.R;
import app.ad.util.DisplayUtils;

public class FlashingCircleDrawable extends BaseAnimDrawable {
    public static final int BLUE_COLOR = Color.rgb(0, 154, 255);
    /**
     * Static, so it is shared by all instances and each new instance overwrites it.
     */
    public static int maxRadius;

    public final Paint circlePaint;
    public final Paint imagePaint;
    public final Bitmap bitmap1;
    public final Bitmap bitmap2;
    public BitmapShader shader1;
    public BitmapShader shader2;
    public Rect bounds;
    public int centerY;
    public int centerX;
    public boolean toggle;
    public long lastToggleTime;

    public FlashingCircleDrawable(Context context) {
        bitmap1 = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.gifbutton_blue1);
        bitmap2 = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.gifbutton_blue2);

        maxRadius = DisplayUtils.dp2px(context, 40.0F);
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setColor(BLUE_COLOR);

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (animator != null && animator.isRunning()) {
            // d is the animator's fraction, from 0 to 1 each cycle.
            float d = (Float) animator.getAnimatedValue();
            // 脉动
            int alpha = (int) (26 - 13 * d);
            // Alpha fades from 26 to 13 out of 255 as d goes from 0 to 1; for example, d = 0.5
            // gives (int) 19.5 = 19.
            circlePaint.setAlpha(alpha);
            // The radius starts at centerY and grows by up to maxRadius (40 converted by
            // DisplayUtils.dp2px) over one cycle.
            canvas.drawCircle(centerX, centerY, maxRadius * d + centerY, circlePaint);

            // 图标
            circlePaint.setAlpha(255);

            // lastToggleTime starts at 0, so the first draw flips toggle to true and shows
            // shader1; after that, flips happen only on draws more than 300 ms apart.
            if (System.currentTimeMillis() - lastToggleTime > 300) {
                toggle = !toggle;
                lastToggleTime = System.currentTimeMillis();
            }

            if (toggle) {
                imagePaint.setShader(shader1);
            } else {
                imagePaint.setShader(shader2);
            }

            canvas.drawRect(bounds, imagePaint);
        }
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        bounds = rect;
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        // These are half the width and height, measured from the canvas origin rather than from
        // bounds.left or bounds.top.
        centerY = height >> 1;
        centerX = width >> 1;

        // 生成正方形
        int size = Math.min(width, height);
        // For a 200×120 rect: size = 120, offsetX = 40, offsetY = 0, giving the square (40, 0,
        // 160, 120).
        int offsetX = (width - size) >> 1;
        int offsetY = (height - size) >> 1;
        bounds = new Rect(offsetX, offsetY, offsetX + size, offsetY + size);

        Matrix matrix = new Matrix();
        // Bitmap shaders start at (0, 0), so this translation aligns the scaled image with the
        // square's top-left corner.
        matrix.postTranslate(offsetX, offsetY);

        shader1 = new BitmapShader(Bitmap.createScaledBitmap(bitmap1, size, size, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader2 = new BitmapShader(Bitmap.createScaledBitmap(bitmap2, size, size, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        shader1.setLocalMatrix(matrix);
        shader2.setLocalMatrix(matrix);
    }
}
