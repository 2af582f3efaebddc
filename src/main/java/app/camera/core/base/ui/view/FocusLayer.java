package app.camera.core.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.data.db.model.AspectMatcher;

/**
 * Draws the focus ring where the preview was touched; focused or failed changes its colour.
 */
public class FocusLayer extends View {
    public static final int STATE_IDLE = 0, STATE_FOCUSING = 1, STATE_SUCCESS = 2, STATE_FAIL = 3;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int state = STATE_IDLE;
    public int x, y;

    public FocusLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void showFocus(int x, int y) {
        this.x = x;
        this.y = y;
        state = STATE_FOCUSING;
        invalidate();
    }

    public AspectMatcher aspectRatio;

    public void setAspectRatio(AspectMatcher aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /** A tap inside the preview shows the ring there and is a focus tap. */
    public boolean hitTest(int x, int y) {
        if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
            return false;
        }
        showFocus(x, y);
        return true;
    }

    public void lockFocus() {
        setState(STATE_SUCCESS);
    }

    public void clearFocus() {
        setState(STATE_IDLE);
    }

    public void release() {
        setState(STATE_IDLE);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (state == STATE_IDLE) {
            return;
        }
        paint.setColor(state == STATE_FAIL ? Color.RED : state == STATE_SUCCESS ? Color.GREEN : Color.WHITE);
        canvas.drawCircle(x, y, 72f, paint);
    }
}
