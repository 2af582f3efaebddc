/*
 * Finger drawing over a photo. setBackgroundBitmap must come first: it makes the transparent paint
 * layer, at the photo's size, that stroke draws into, and onTouchEvent ignores touches until then.
 * Touches are mapped from view pixels to photo pixels by the same fit scale that onDraw applies,
 * so strokes land where they are seen. setPen chooses how each pen stamp combines with the layer,
 * and getDrawBitmap flattens photo and layer into a new bitmap at the photo's full size.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.camera.pen.PenType;

/**
 * Graffiti canvas: the photo as background, and a paint layer on which a finger stamps the pen's
 * image along its path (the water pen in its colour, the eraser clearing the paint).
 */
public class DrawView extends View {

    private Bitmap background;
    private Bitmap paintLayer;
    private Canvas paintCanvas;
    /**
     * The stamp image; strokes do nothing until setPen supplies one.
     */
    private Bitmap pen;
    private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint drawPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float lastX;
    private float lastY;

    public DrawView(Context context) {
        super(context);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        background = bitmap;
        // Each call makes a new empty layer, so changing the background discards all paint drawn
        // so far.
        paintLayer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        paintCanvas = new Canvas(paintLayer);
        invalidate();
    }

    public void setPen(PenType type, Bitmap bitmap, int color) {
        pen = bitmap;
        if (type == PenType.PEN_ERASER) {
            penPaint.setColorFilter(null);
            // DST_OUT removes layer alpha wherever the stamp is opaque, so the eraser uncovers the
            // photo instead of painting over it.
            penPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        } else {
            penPaint.setXfermode(null);
            // SRC_IN keeps the stamp's alpha shape and replaces its colours with the chosen one.
            penPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    /** The photo with the paint layer over it, at the photo's size. */
    public Bitmap getDrawBitmap() {
        if (background == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(background, 0, 0, drawPaint);
        canvas.drawBitmap(paintLayer, 0, 0, drawPaint);
        return out;
    }

    private float scale() {
        if (background == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        // A uniform fit scale: a 2000×1500 photo in a 1000×1000 view gives min(0.5, 0.667) = 0.5.
        // Before layout, when width or height is 0, the scale is 1.
        return Math.min(getWidth() / (float) background.getWidth(), getHeight() / (float) background.getHeight());
    }

    /** Stamps the pen centred on each point from the last one to (x, y), in photo coordinates. */
    private void stroke(float fromX, float fromY, float x, float y) {
        if (pen == null || paintCanvas == null) {
            return;
        }
        // Stamps are spaced about a quarter of the pen width apart, and at least 1 px, so they
        // overlap into a continuous line. A 40 px pen gives a step of 10, and a 35 px move then
        // gives count 3, stamped at i = 0..3.
        float step = Math.max(1f, pen.getWidth() / 4f);
        float dx = x - fromX;
        float dy = y - fromY;
        // count is at least 1, so a zero-length move, as on DOWN, still stamps; it stamps the same
        // point at i 0 and i 1.
        int count = Math.max(1, (int) (Math.hypot(dx, dy) / step));
        for (int i = 0; i <= count; i++) {
            float px = fromX + dx * i / count;
            float py = fromY + dy * i / count;
            paintCanvas.drawBitmap(pen, px - pen.getWidth() / 2f, py - pen.getHeight() / 2f, penPaint);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (background == null) {
            return false;
        }
        float s = scale();
        // Dividing by the fit scale maps view pixels to photo pixels; at scale 0.5, a touch at x
        // 300 lands at photo x 600.
        float x = event.getX() / s;
        float y = event.getY() / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN passes the same point as both start and end, which makes a dot that is not
                // joined to the previous gesture.
                stroke(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                stroke(lastX, lastY, x, y);
                break;
            default:
                break;
        }
        // Stored for every action, UP included, so the next MOVE continues from this point.
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background == null) {
            return;
        }
        // save and restore keep the scale from affecting anything drawn on this canvas after this
        // view's content.
        canvas.save();
        float s = scale();
        canvas.scale(s, s);
        canvas.drawBitmap(background, 0, 0, drawPaint);
        canvas.drawBitmap(paintLayer, 0, 0, drawPaint);
        canvas.restore();
    }
}
