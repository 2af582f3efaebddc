/*
 * A magnifier view that shows a 2x enlarged copy of a supplied bitmap, centred on the last touch
 * point. It outlines the view with a white border and marks the centre with a small translucent
 * circle. The caller passes the bitmap with setBitmap and then feeds positions to
 * setTouchPosition, which redraws. The static viewSize is shared by every instance and is
 * overwritten on each measure.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.ad.util.DisplayUtils;
import app.home.gesture.GraffitiView;
import app.camera.ScreenUtils;

public class BrushCursorView extends View {
    public static int viewSize = 160;
    public final int strokeWidth;
    public int touchX;
    public int touchY;
    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    public GraffitiView graffitiView;
    public Paint fillPaint;
    public Paint borderPaint;
    public int centerRadius;

    public BrushCursorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Provisional size from 160dp; onMeasure replaces it with the measured width.
        viewSize = DisplayUtils.dpToPx(getContext(), 160f);
        strokeWidth = DisplayUtils.dpToPx(getContext(), 1f);
        matrix.setScale(2, 2);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 2f));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        centerRadius = (int) ScreenUtils.dpToPx(getContext(), 9f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            matrix.reset();
            // Scaling by 2 about pivot p maps point q to 2q - p, so touch point t lands at
            // viewSize/2, the view centre. Example: viewSize 320, touch (100,50) gives pivot
            // (40,-60), and (100,50) maps to (160,160).
            matrix.postScale(2, 2, touchX * 2 - viewSize / 2f, touchY * 2 - viewSize / 2f);
            //实现放大效果
            canvas.drawBitmap(bitmap, matrix, null);
            // The border is a viewSize by viewSize square, so it frames the whole view only when
            // width equals height.
            canvas.drawRect(0, 0, viewSize, viewSize, borderPaint);
            drawCenterCircle(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The border and the zoom centring both use the measured width.
        viewSize = getMeasuredWidth();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 放大镜实时显示touch移动到的点
     *
     * @param x x
     * @param y y
     */
    public void setTouchPosition(float x, float y) {
        // Fractional positions are truncated to whole pixels.
        this.touchX = (int) x;
        this.touchY = (int) y;
        // Only this call triggers a redraw; setBitmap and setCenterBlueRadius take effect on the
        // next draw.
        invalidate();
    }


    /**
     * Paints the centre marker twice with one shared paint: a translucent white disc, then a 1dp
     * white outline on the same radius.
     */
    public final void drawCenterCircle(Canvas canvas) {
        // The style and width must be reset because the previous call left the paint in stroke
        // mode.
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(0);
        fillPaint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, centerRadius, fillPaint);

        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, centerRadius, fillPaint);
    }

    public void setCenterBlueRadius(int centerRadius) {
        this.centerRadius = centerRadius;
    }

    public void setGraffitiView(GraffitiView graffitiView) {
        this.graffitiView = graffitiView;
    }
}
