/*
 * Paints a translucent cover as a pie wedge that shrinks as progress grows, revealing the content
 * beneath. setProgress turns a 0–100 value into a sweep angle. onSizeChanged builds an oval larger
 * than the view so the wedge reaches the corners, and onMeasure falls back to 100 px when the
 * parent does not fix the size.
 */
package com.bramerel.edit.gallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgressUI extends View {
    /**
     * The default is semi-transparent black; setCoverColor replaces it and repaints.
     */
    public int coverColor = Color.parseColor("#99000000");
    public float sweepAngle;
    public final Paint paint = new Paint();
    public RectF bounds;

    public DownloadProgressUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(coverColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The wedge starts at 12 o'clock (-90°), a negative sweep draws it counterclockwise, and
        // useCenter makes it a pie shape. bounds stays null until onSizeChanged has run.
        canvas.drawArc(bounds, -90f, sweepAngle, true, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The oval spans three times the view's size around its centre, so its curved edge lies
        // outside the view and the wedge covers the corners. For example, 100 by 100 gives (-100,
        // -100, 200, 200).
        bounds = new RectF(-w, -h, w * 2, h * 2);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
        paint.setColor(coverColor);
        invalidate();
    }

    public void setProgress(int progress) {
        // 3.6度 = (1/100)*360。根据进度计算旋转角度。
        // 这里乘与-1，因为是逆时针旋转。
        sweepAngle = ((360 - progress * 3.6f)) * -1;
        invalidate();
    }

    public final int measureWidth(int widthMeasureSpec) {
        int specModel = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY keeps the given size, AT_MOST caps it at 100, and UNSPECIFIED uses 100. For
        // example, AT_MOST 300 gives 100, and AT_MOST 60 gives 60.
        if (specModel != MeasureSpec.EXACTLY) {
            if (specModel == MeasureSpec.AT_MOST) {
                specSize = Math.min(specSize, 100);
            } else {
                specSize = 100;
            }
        }
        return specSize;
    }

    public final int measureHeight(int heightMeasureSpec) {
        int specModel = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        // Height follows the same three-way rule as measureWidth.
        if (specModel != MeasureSpec.EXACTLY) {
            if (specModel == MeasureSpec.AT_MOST) {
                specSize = Math.min(specSize, 100);
            } else {
                specSize = 100;
            }
        }
        return specSize;
    }
}
