package cameraui.view.widget.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorInt;

import cameraui.view.widget.mode.GridMode;

/** Draws the grid mode's guide lines over the preview, in the grid colour. */
public class GridLinesView extends View {
    /** 1 / golden ratio: phi lines sit at 0.382 and 0.618 of each side. */
    private static final float PHI_PART = 0.381966f;

    public GridMode gridMode = GridMode.OFF;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridLinesView(Context context) {
        super(context);
        paint.setColor(Color.argb(160, 255, 255, 255));
        paint.setStrokeWidth(2f);
    }

    public GridMode getGridMode() {
        return gridMode;
    }

    public void setGridMode(GridMode gridMode) {
        this.gridMode = gridMode;
        invalidate();
    }

    public int getGridColor() {
        return paint.getColor();
    }

    public void setGridColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The positions of the inner lines, as parts of the side; none for OFF. */
    public float[] linePositions() {
        switch (gridMode) {
            case DRAW_3X3:
                return new float[]{1f / 3, 2f / 3};
            case DRAW_4X4:
                return new float[]{0.25f, 0.5f, 0.75f};
            case DRAW_PHI:
                return new float[]{PHI_PART, 1 - PHI_PART};
            default:
                return new float[0];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        for (float part : linePositions()) {
            canvas.drawLine(width * part, 0, width * part, height, paint);
            canvas.drawLine(0, height * part, width, height * part, paint);
        }
    }
}
