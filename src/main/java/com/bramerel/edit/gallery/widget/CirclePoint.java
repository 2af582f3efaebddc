/*
 * Draws a filled, anti-aliased dot in the corner colour, centred in the view. onMeasure sets the
 * radius each layout pass to half the shorter side, so the dot always fits.
 */
package com.bramerel.edit.gallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.gallery.ui.core.R;

public final class CirclePoint extends View {
  public final Paint paint;
  public int radius;

  public CirclePoint(Context context, AttributeSet attrs, int defStrAttr) {
    super(context, attrs, defStrAttr);
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    // With FILL style the stroke width does not change how the circle is drawn.
    paint.setStrokeWidth(getResources().getDimension(R.dimen.corner_thickness));
    paint.setColor(ContextCompat.getColor(context,R.color.corner));
  }

  public CirclePoint(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (canvas == null) return;
    // Integer division truncates the centre; for example, a width of 25 gives an x of 12.
    canvas.drawCircle(
        getMeasuredWidth() / 2,
        getMeasuredHeight() / 2,
        radius,
        this.paint);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // For example, a 40 by 24 view gets a radius of 24 / 2 = 12.
    radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2 ;
    setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
  }
}
