package app.home.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

import app.crop2.CropRecord;

/**
 * The cutout page's drawing view. It holds the photo and a mask of the same size (a pixel is kept
 * where the mask is opaque): segmentation fills the mask, the hand pen paints it back, the eraser
 * clears it. Strokes can be undone and redone.
 */
public class GraffitiView extends View {

    public enum PenType {
        HAND, ERASER, NONO
    }

    /** Told when a segmentation result is in the mask. */
    public interface ResultCallback {
        void onResultReady();
    }

    /** The page's side of the view: busy state and the stroke's progress. */
    public interface LoadingListener {
        void onTouchDown();

        void onLoadingDismissed();

        void onTouchMoved(float x, float y, boolean direction);

        void onActionStart();

        void onActionEnd();

        void onGraffitiCleared();
    }

    private static final int MASK_COLOR = 0xFFFF4081;
    private static final int HISTORY = 10;

    private final ShapeType shapeType;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Deque<Bitmap> undoStack = new ArrayDeque<>();
    private final Deque<Bitmap> redoStack = new ArrayDeque<>();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();
    private LoadingListener loadingListener;
    private Bitmap baseBitmap;
    private Bitmap maskBitmap;
    private Bitmap displayBitmap;
    private boolean displayIsResult;
    private PenType pen = PenType.NONO;
    private float paintSize = 25;
    private int offset;
    private int imageWidth;
    private int imageHeight;
    private int viewWidth;
    private int viewHeight;
    private boolean drawableOutside;
    private boolean dashLineShown;
    private boolean fullLineShown;
    private float lastX = -1;
    private float lastY = -1;

    public GraffitiView(Context context, ShapeType shapeType) {
        super(context);
        this.shapeType = shapeType;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(MASK_COLOR);
        overlayPaint.setAlpha(110);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3);
    }

    public void bindTo(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setIsDrawableOutside(boolean outside) {
        drawableOutside = outside;
    }

    public void setBaseBitmap(Bitmap bitmap) {
        baseBitmap = bitmap;
        if (bitmap != null) {
            setImageSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /** The kept area: the opaque pixels of the given picture. */
    public void setImageBitmap(Bitmap bitmap) {
        maskBitmap = maskOf(bitmap);
        invalidate();
    }

    public void setDisplayBitmap(Bitmap bitmap, boolean isResult) {
        displayBitmap = bitmap;
        displayIsResult = isResult;
        invalidate();
    }

    /** Clears the history. */
    public void reset() {
        undoStack.clear();
        redoStack.clear();
        notifyHistory();
    }

    /** An empty mask (nothing kept) when there is none yet. */
    public void resetCanvas() {
        if (maskBitmap == null && imageWidth > 0 && imageHeight > 0) {
            maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        }
    }

    public void refreshView() {
        invalidate();
    }

    /**
     * The segmentation result becomes the mask; the callback runs on the main thread, once the view
     * is in its page (so after the page has put the photo in).
     */
    public void applyBitmap(Bitmap result, ResultCallback callback, boolean animate) {
        post(() -> {
            maskBitmap = maskOf(result);
            if (animate) {
                invalidate();
            }
            if (callback != null) {
                callback.onResultReady();
            }
        });
    }

    /** A saved mask is put back; done runs once it shows. */
    public void animateFromBitmap(Bitmap mask, Runnable done, boolean show, boolean notify) {
        maskBitmap = maskOf(mask);
        if (show) {
            invalidate();
        }
        if (notify && done != null) {
            mainHandler.post(done);
        }
    }

    /** True when the mask keeps at least one pixel. */
    public boolean hasClipRect() {
        return !keptBounds().isEmpty();
    }

    /**
     * The photo with the pixels outside the mask transparent; with crop, cut to the kept area,
     * whose bounds go to outRect.
     */
    public Bitmap getMaskedBitmap(Bitmap original, boolean crop, Rect outRect) {
        if (original == null) {
            return null;
        }
        int w = original.getWidth();
        int h = original.getHeight();
        int[] pixels = new int[w * h];
        original.getPixels(pixels, 0, w, 0, 0, w, h);
        Bitmap mask = maskBitmap != null && (maskBitmap.getWidth() != w || maskBitmap.getHeight() != h)
                ? Bitmap.createScaledBitmap(maskBitmap, w, h, false) : maskBitmap;
        if (mask != null) {
            int[] alpha = new int[w * h];
            mask.getPixels(alpha, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) {
                int a = Color.alpha(pixels[i]) * Color.alpha(alpha[i]) / 255;
                pixels[i] = (a << 24) | (pixels[i] & 0x00FFFFFF);
            }
        }
        Bitmap result = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        Rect bounds = keptBounds();
        if (outRect != null) {
            outRect.set(bounds);
        }
        if (crop && !bounds.isEmpty() && bounds.right <= w && bounds.bottom <= h) {
            return Bitmap.createBitmap(result, bounds.left, bounds.top, bounds.width(), bounds.height());
        }
        return result;
    }

    public Bitmap getCompositeBitmap(Bitmap original, boolean crop) {
        return getMaskedBitmap(original, crop, null);
    }

    /** The whole cut-out picture, uncut, as a record that is not cached. */
    public CropRecord getRawResult() {
        CropRecord record = new CropRecord();
        record.bitmap = getMaskedBitmap(baseBitmap, false, null);
        record.bounds = keptBounds();
        return record;
    }

    /** The strokes and the segmentation together: the mask. */
    public Bitmap getGraffitiBitmap() {
        return maskBitmap;
    }

    /** What the view shows, for the magnifier; it reads the touch point from it. */
    public Bitmap getCropBitmap(float x, float y) {
        int w = getWidth() > 0 ? getWidth() : viewWidth;
        int h = getHeight() > 0 ? getHeight() : viewHeight;
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        draw(new Canvas(shot));
        return shot;
    }

    public void setPen(PenType pen) {
        this.pen = pen;
    }

    public float getPaintSize() {
        return paintSize;
    }

    public void setPaintSize(float size) {
        paintSize = size;
        invalidate();
    }

    public int getOffset() {
        return offset;
    }

    /** How far above the finger the stroke lands. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setDashLineShowState(boolean shown) {
        dashLineShown = shown;
        invalidate();
    }

    public void setFullLineShowState(boolean shown) {
        fullLineShown = shown;
        invalidate();
    }

    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        redoStack.push(copyOf(maskBitmap));
        maskBitmap = undoStack.pop();
        notifyHistory();
        invalidate();
    }

    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        undoStack.push(copyOf(maskBitmap));
        maskBitmap = redoStack.pop();
        notifyHistory();
        invalidate();
    }

    public void release() {
        undoStack.clear();
        redoStack.clear();
        baseBitmap = null;
        maskBitmap = null;
        displayBitmap = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pen == PenType.NONO || maskBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pushUndo();
                if (loadingListener != null) {
                    loadingListener.onActionStart();
                }
                lastX = -1;
                stroke(x, y - offset);
                break;
            case MotionEvent.ACTION_MOVE:
                stroke(x, y - offset);
                if (loadingListener != null) {
                    loadingListener.onTouchMoved(x, y, x < getWidth() / 2f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastX = -1;
                if (loadingListener != null) {
                    loadingListener.onActionEnd();
                }
                notifyHistory();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap shown = displayBitmap != null ? displayBitmap : baseBitmap;
        if (shown != null) {
            updateMatrix(shown);
            canvas.drawBitmap(shown, imageMatrix, null);
            if (!displayIsResult && maskBitmap != null) {
                canvas.drawBitmap(maskBitmap, imageMatrix, overlayPaint);
            }
        }
        if (dashLineShown) {
            linePaint.setPathEffect(fullLineShown ? null : new DashPathEffect(new float[]{10, 10}, 0));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, paintSize / 2f, linePaint);
        }
    }

    private void stroke(float viewX, float viewY) {
        Bitmap shown = displayBitmap != null ? displayBitmap : baseBitmap;
        if (shown != null) {
            updateMatrix(shown);
        }
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        float[] point = {viewX, viewY};
        inverse.mapPoints(point);
        float scale = inverse.mapRadius(1f);
        if (!drawableOutside && (point[0] < 0 || point[1] < 0 || point[0] > maskBitmap.getWidth() || point[1] > maskBitmap.getHeight())) {
            return;
        }
        Canvas canvas = new Canvas(maskBitmap);
        strokePaint.setStrokeWidth(paintSize * scale);
        strokePaint.setXfermode(pen == PenType.ERASER ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        if (lastX < 0) {
            canvas.drawPoint(point[0], point[1], strokePaint);
        } else {
            canvas.drawLine(lastX, lastY, point[0], point[1], strokePaint);
        }
        lastX = point[0];
        lastY = point[1];
    }

    private void updateMatrix(Bitmap shown) {
        int w = getWidth() > 0 ? getWidth() : viewWidth;
        int h = getHeight() > 0 ? getHeight() : viewHeight;
        imageMatrix.reset();
        if (w > 0 && h > 0) {
            imageMatrix.setRectToRect(new RectF(0, 0, shown.getWidth(), shown.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
    }

    private void pushUndo() {
        undoStack.push(copyOf(maskBitmap));
        while (undoStack.size() > HISTORY) {
            undoStack.removeLast();
        }
        redoStack.clear();
    }

    private void notifyHistory() {
        if (shapeType != null) {
            shapeType.onPenChanged(!undoStack.isEmpty());
            shapeType.onShapeChanged(!redoStack.isEmpty());
        }
    }

    /** The bounds of the mask's opaque pixels; empty when none. */
    private Rect keptBounds() {
        Rect bounds = new Rect();
        if (maskBitmap == null) {
            return bounds;
        }
        int w = maskBitmap.getWidth();
        int h = maskBitmap.getHeight();
        int[] pixels = new int[w * h];
        maskBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w;
        int top = h;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(pixels[y * w + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right >= 0) {
            bounds.set(left, top, right + 1, bottom + 1);
        }
        return bounds;
    }

    private static Bitmap copyOf(Bitmap bitmap) {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** A mutable mask of the picture's size, opaque where the picture is. */
    private Bitmap maskOf(Bitmap picture) {
        if (picture == null) {
            return null;
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (Color.alpha(pixels[i]) << 24) | (MASK_COLOR & 0x00FFFFFF);
        }
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mask.setPixels(pixels, 0, w, 0, 0, w, h);
        return mask;
    }
}
