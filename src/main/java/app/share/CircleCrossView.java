/*
 * Draws a round marker: a white hairline circle, a thicker white ring whose outer edge sits at
 * radius, then a disc filled with a resource color inside the ring. When needCenterCross is set, a
 * drawable bitmap is decoded on first need and drawn centered on top. setRadius resizes the view
 * to the circle's diameter.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvorio.mmcameracts.R;

public class CircleCrossView extends View {

    public int radius;
    public int strokeWidth = 2;
    public Paint paint;
    public boolean needCenterCross;
    public Bitmap centerBitmap;

    public CircleCrossView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        // Stroke width 0 draws a one-pixel hairline whatever the canvas scale.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The ring's path lies half a stroke inside radius, so the stroke runs from radius -
        // strokeWidth to radius: with radius 20 and strokeWidth 2 the path is at 19 and the ring
        // covers 18 to 20.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth + strokeWidth / 2.0f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.nx));
        // The fill reuses the hairline's radius, so it covers the disc up to the ring's inner
        // edge.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth, paint);
        if (needCenterCross) {
            // Decoding is lazy and runs again if the cached bitmap was recycled.
            if (centerBitmap == null || centerBitmap.isRecycled()) {
                centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aft);
            }
            canvas.drawBitmap(centerBitmap, getWidth() / 2.0f - centerBitmap.getWidth() / 2.0f, getHeight() / 2.0f - centerBitmap.getHeight() / 2.0f, null);
        }
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setNeedCenterCross(boolean needCenterCross) {
        this.needCenterCross = needCenterCross;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // Layout params must already exist. Radius 20 gives a 40 by 40 pixel view.
        getLayoutParams().width = 2 * radius;
        getLayoutParams().height = 2 * radius;
        requestLayout();
    }
}
