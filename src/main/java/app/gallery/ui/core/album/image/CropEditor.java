/*
 * Keeps a crop rectangle in this view's coordinates, limited to the area where the ImageView's
 * drawable is actually drawn, so the ImageView must be set and laid out before any frame exists.
 * initFrame rebuilds the rectangle on size and ratio changes. Touch events then move or resize it
 * inside those bounds, and onDraw shades everything around it. reset maps the rectangle from the
 * shown bounds into the listener's bitmap pixels, which assumes that bitmap is the image the
 * ImageView displays.
 */
package app.gallery.ui.core.album.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A crop frame drawn over an ImageView: dragging inside moves it, dragging near a corner resizes
 * it (keeping the aspect ratio when one is fixed). {@link #reset()} cuts the framed part out of the
 * listener's current image and hands it back through {@link AlbumEditListener#setCurrentImage}.
 */
public class CropEditor extends View {
    /**
     * Serves both as the smallest width and height that resize allows and as the reach, in view
     * pixels, of each corner's touch zone in cornerAt.
     */
    private static final float MIN_SIZE = 48f;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF frame = new RectF();
    private final RectF imageBounds = new RectF();
    private AlbumEditListener listener;
    private ImageView imageView;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private int dragCorner = -1;
    private float lastX;
    private float lastY;

    public CropEditor(Context context) {
        this(context, null);
    }

    public CropEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(4f);
        shadePaint.setColor(0x99000000);
    }

    public void setMIAlbumEditResultListener(AlbumEditListener listener) {
        this.listener = listener;
    }

    public void setMImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
        initFrame();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        // Non-positive values are ignored, which keeps the old ratio and keeps the divisions in
        // initFrame and resize away from zero.
        if (aspectX <= 0 || aspectY <= 0) {
            return;
        }
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        initFrame();
    }

    /** The frame, in this view's coordinates. */
    public RectF getFrame() {
        return new RectF(frame);
    }

    /** The largest frame inside the shown image (of the fixed ratio, when there is one), centred. */
    private void initFrame() {
        // Without usable bounds the frame keeps its old value, which is empty until a first
        // success, so drawing and touch do nothing.
        if (!updateImageBounds()) {
            return;
        }
        float w = imageBounds.width();
        float h = imageBounds.height();
        if (fixedAspectRatio) {
            float ratio = aspectX / (float) aspectY;
            // Example: 800x600 bounds at 1:1 give 800/600 = 1.33 > 1, so w shrinks to 600 and the
            // frame becomes a centred 600x600 square.
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        frame.set(imageBounds.centerX() - w / 2, imageBounds.centerY() - h / 2,
                imageBounds.centerX() + w / 2, imageBounds.centerY() + h / 2);
        invalidate();
    }

    private boolean updateImageBounds() {
        if (imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        Drawable d = imageView.getDrawable();
        // The drawable's intrinsic size, mapped through the image matrix, gives where it is drawn.
        // A drawable without an intrinsic size reports -1 and fails the check below.
        RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(bounds);
        // getLeft and getTop are relative to each view's parent, so this shift into this view's
        // coordinates holds when both views share a parent.
        bounds.offset(imageView.getLeft() + imageView.getPaddingLeft() - getLeft(),
                imageView.getTop() + imageView.getPaddingTop() - getTop());
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return false;
        }
        imageBounds.set(bounds);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initFrame();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        // The side strips span only the frame's height, so the four shaded bands never overlap.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frame.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner < 0) {
                    move(x - lastX, y - lastY);
                } else {
                    resize(dragCorner, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // Up, cancel and any other action end the drag, so the next press chooses move or
            // resize afresh.
            default:
                dragCorner = -1;
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private int cornerAt(float x, float y) {
        float slop = MIN_SIZE;
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are tried in order, so on a frame smaller than twice MIN_SIZE the earlier
            // corner wins: a 48x48 frame touched at its centre picks 0. A point near no corner,
            // even one outside the frame, gives -1 and so moves the frame.
            if (Math.abs(corners[i][0] - x) < slop && Math.abs(corners[i][1] - y) < slop) {
                return i;
            }
        }
        return -1;
    }

    private void move(float dx, float dy) {
        // Clamps the step to keep the frame inside the image: frame.left 10, bounds.left 0 and dx
        // -30 give dx -10.
        dx = Math.max(imageBounds.left - frame.left, Math.min(imageBounds.right - frame.right, dx));
        dy = Math.max(imageBounds.top - frame.top, Math.min(imageBounds.bottom - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    private void resize(int corner, float x, float y) {
        x = Math.max(imageBounds.left, Math.min(imageBounds.right, x));
        y = Math.max(imageBounds.top, Math.min(imageBounds.bottom, y));
        float anchorX = (corner == 0 || corner == 3) ? frame.right : frame.left;
        float anchorY = (corner == 0 || corner == 1) ? frame.bottom : frame.top;
        // The corner opposite the dragged one stays put. Example: anchor 500 and x 300 give w 200
        // and, since x lies left of the anchor, left 300.
        float w = Math.max(MIN_SIZE, Math.abs(x - anchorX));
        float h = Math.max(MIN_SIZE, Math.abs(y - anchorY));
        if (fixedAspectRatio) {
            // With a fixed ratio the finger's y is ignored: a 4:3 ratio and w 200 give h 150.
            h = w * aspectY / aspectX;
        }
        float left = x < anchorX ? anchorX - w : anchorX;
        float top = y < anchorY ? anchorY - h : anchorY;
        RectF next = new RectF(left, top, left + w, top + h);
        // A result that would leave the image, for example because MIN_SIZE or the ratio grew it,
        // is dropped and the frame stays as it was.
        if (imageBounds.contains(next)) {
            frame.set(next);
        }
    }

    /**
     * Cuts the framed part out of the listener's current image, in the image's own pixels, and
     * hands it to the listener.
     */
    public void reset() {
        if (listener == null) {
            return;
        }
        Bitmap source = listener.getCurrentImage();
        if (source == null || source.isRecycled()) {
            listener.showMessage("no image");
            return;
        }
        if (frame.isEmpty()) {
            initFrame();
        }
        if (frame.isEmpty() || imageBounds.isEmpty()) {
            // When there is still no frame, the source is handed back uncropped.
            listener.setCurrentImage(source);
            return;
        }
        Matrix toImage = new Matrix();
        // FILL scales each axis on its own. Bounds from (0,0) sized 400x300 over a 1600x1200
        // bitmap scale by 4, so frame (100,75)-(300,225) becomes cut (400,300)-(1200,900), which
        // is 800x600 pixels.
        toImage.setRectToRect(imageBounds, new RectF(0, 0, source.getWidth(), source.getHeight()), Matrix.ScaleToFit.FILL);
        RectF cut = new RectF(frame);
        toImage.mapRect(cut);
        // Clamping to the bitmap's edges absorbs any rounding overshoot, since Bitmap.createBitmap
        // throws for a region outside the source.
        int left = Math.max(0, Math.round(cut.left));
        int top = Math.max(0, Math.round(cut.top));
        int width = Math.min(source.getWidth() - left, Math.round(cut.width()));
        int height = Math.min(source.getHeight() - top, Math.round(cut.height()));
        if (width <= 0 || height <= 0) {
            listener.showMessage("empty crop");
            return;
        }
        listener.setCurrentImage(Bitmap.createBitmap(source, left, top, width, height));
    }
}
