/*
 * Draws a seek bar track as a flat line plus a gradient segment that runs from a reference point,
 * set through setValue, to the current progress, then lets the base class draw on top. onMeasure
 * and setValue keep startX and centerY in step with the measured size, and onDraw compares
 * progress with currentValue to pick the segment's direction. Values are scaled so that progress
 * 100 maps to 49, which is the full width.
 */
package app.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lanvorio.mmcameracts.R;

import app.common.util.AppInfoFacade;
import app.ad.util.DisplayUtils;

public class GradientSeekBar extends AppCompatSeekBar {

    public Paint paint;
    public int startColor;
    public int endColor;

    /**
     * Inset in pixels for both ends of the grey track and for the gradient end nearest the
     * progress point.
     */
    public int edgePadding;
    public float startX;
    /**
     * Reference point on the same 0 to 49 scale as dis in onDraw; startX holds its position in
     * pixels.
     */
    public float currentValue = 0;
    public float centerY;


    public GradientSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStrokeWidth(DisplayUtils.dpToPx(AppInfoFacade.getAppContext(), 1.5f));
        // Both ends load the same color resource, so the segment draws in one color unless these
        // fields are changed.
        startColor = getResources().getColor(R.color.c1);
        endColor = getResources().getColor(R.color.c1);
        edgePadding = DisplayUtils.dpToPx(AppInfoFacade.getAppContext(), 4f);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Example: progress 50 on a 400 px bar gives dis 24.5 and progressX 200, so progressX is
        // the progress percentage of the width.
        float dis = 49 * 0.01f * getProgress();
        paint.setShader(null);
        paint.setColor(getResources().getColor(R.color.gt));
        // The full track is drawn first in a plain color; the shader is cleared beforehand so a
        // gradient from an earlier frame does not tint it.
        canvas.drawLine(edgePadding, centerY, getWidth() - edgePadding, centerY, paint);
        // No segment is drawn when progress sits exactly at the reference point.
        if (dis != currentValue) {
            float progressX = (dis / 49) * getMeasuredWidth();
            // Above the reference the end is pulled back by edgePadding, and below it the end is
            // pushed forward, so in both cases the segment stops short of the progress point on
            // the startX side.
            if (dis > currentValue) {
                progressX = progressX - edgePadding;
                Shader mShader = new LinearGradient(startX, centerY, progressX, centerY,
                        startColor, endColor, Shader.TileMode.MIRROR);
                paint.setShader(mShader);
                canvas.drawLine(startX, centerY, progressX, centerY, paint);
            }else {
                progressX = progressX + edgePadding;
                Shader mShader = new LinearGradient(progressX, centerY, startX, centerY,
                        endColor, startColor, Shader.TileMode.MIRROR);
                paint.setShader(mShader);
                canvas.drawLine(progressX, centerY, startX, centerY, paint);
            }
        }
        // Drawn last so the base seek bar's own graphics sit over the lines.
        super.onDraw(canvas);
    }

    /**
     * 定义线的位置
     */
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // centerY and startX depend on the measured size, so they are recomputed after every
        // measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerY = getMeasuredHeight() * 0.5f;
        startX = (currentValue / 49) * getMeasuredWidth();
    }

    public void setValue(float dis, int progress) {
        // dis uses the progress scale: setValue(50, p) gives currentValue 24.5 and puts startX at
        // half the width. If the view is not measured yet, startX stays 0 until onMeasure
        // recomputes it.
        currentValue = dis * 0.49f;
        startX = (currentValue / 49) * getMeasuredWidth();
        setProgress(progress);
        invalidate();
    }
}
