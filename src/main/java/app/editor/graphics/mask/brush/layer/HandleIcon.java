package app.editor.graphics.mask.brush.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import app.common.util.AppInfoFacade;

import app.ad.util.DisplayUtils;
import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.touch.BrushTouchListener;

/**
 * Adjustable brush layer that forwards touch events to a listener.
 */
public class HandleIcon extends DrawableLayer implements BrushTouchListener {
    public float maxValue;
    public float value;
    public BrushTouchListener listener;
    public float padding;
    public int mode= 0;
    /** Centre of the icon in view coordinates, set where the view places it. */
    public float x;
    public float y;

    /**
     * Padding is 12dp converted to pixels for the current display.
     */
    public HandleIcon(Drawable drawable, int mode) {
        super(drawable);
        padding = DisplayUtils.dpToPx(AppInfoFacade.getApplication(), 12);
        Color.parseColor("#33000000");
        this.mode =  mode;
    }

    /**
     * Touch events are only forwarded; without a listener they are ignored.
     */
    @Override
    public void onMove(StickerView view, MotionEvent event) {
        if (listener != null) listener.onMove(view, event);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onDown(StickerView view, MotionEvent event) {
        if (listener != null) listener.onDown(view, event);
    }

    @Override
    public void onUp(StickerView view, MotionEvent event) {
        if (listener != null) listener.onUp(view, event);
    }

    /**
     * Type 3 tells this layer apart from the brush mask layer, which reports 1.
     */
    @Override
    public int getType() {
        return 3;
    }

    /**
     * borderPaint is not used; drawing goes to the superclass with size 0.
     */
    public void draw(Canvas canvas, Paint borderPaint) {

        super.draw(canvas, 0);

    }

    /**
     * Set current progress value
     *
     * @param value current progress value
     */
    public void setValue(float value) {
        // The value is stored as given and is not clamped to maxValue.
        this.value = value;
    }

    /**
     * Get max scale
     *
     * @return max scale
     */
    public float getMaxValue() {
        return maxValue;
    }

    /**
     * Set max scale
     *
     * @param maxValue max scale
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getPadding() {
        return padding;
    }

    public float getValue() {
        return value;
    }

    public float getHalfSize() {
        return Math.max(getWidth(), getHeight()) / 2f;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getMode() {
        return mode;
    }

    public BrushTouchListener getListener() {
        return listener;
    }

    public void setListener(BrushTouchListener listener) {
        this.listener = listener;
    }
}
