/*
 * Drives pinch-zoom, drag and rotation of an ImageView's picture through three matrices.
 * baseMatrix fits the drawable to the view by the scale type, suppMatrix holds the user's changes,
 * and drawMatrix is their product, which apply pushes to the view. update rebuilds the fit and
 * clears the user's changes, so it must run again once the view has a size or the drawable
 * changes. onTouch feeds the scale detector first, then drags by the movement of the fingers'
 * centre, and every change goes through apply, which also reports the new display rectangle.
 */
package app.editor.graphics.mask.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.editor.core.sticker.listener.MatrixChangeListener;

/**
 * Pinch-zoom and drag of an ImageView's picture: a base matrix fits the drawable to the view by
 * the scale type, and a user matrix on top of it holds the zoom, drag and rotation.
 */
public class ImageMatrixHelper {
    /**
     * Bounds on getScale, the zoom held in suppMatrix on top of the fit, so 1 means no zoom past
     * the fitted picture.
     */
    private static final float MIN_SCALE = 1.0F;
    private static final float MAX_SCALE = 3.0F;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array that getScale reuses on every call.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean zoomable = true;
    private boolean eraser;
    /**
     * Set from outside, not from the event; in eraser mode a drag needs this above one.
     */
    private int pointerCount;
    /**
     * Finger count of the previous event, so that adding or lifting a finger is not taken as a
     * drag.
     */
    private int lastPointers;
    private float lastX;
    private float lastY;
    /**
     * Total translation since ACTION_DOWN, handed to onDragEnd.
     */
    private float dragX;
    private float dragY;
    private OnScaleChangeListener scaleListener;
    private OnViewDragListener dragListener;
    private MatrixChangeListener matrixChangeListener;

    public ImageMatrixHelper(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // Returning false lets the detector keep gathering movement until it gives
                        // a usable factor.
                        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                            return false;
                        }
                        float scale = getScale();
                        // Skips the step when already at a bound and pushing past it: at 3.0 only
                        // zooming out is taken, at 1.0 only zooming in.
                        if ((scale < MAX_SCALE || factor < 1.0F) && (scale > MIN_SCALE || factor > 1.0F)) {
                            // Clamps the step so the result stays within the bounds; for example,
                            // scale 2.5 and factor 1.4 give min(1.4, 3 / 2.5 = 1.2) = 1.2, ending
                            // at exactly 3.0.
                            factor = Math.max(MIN_SCALE / scale, Math.min(factor, MAX_SCALE / scale));
                            // Scaling about the focus keeps the point under the fingers in place.
                            suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            apply();
                            if (scaleListener != null) {
                                scaleListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                            }
                        }
                        return true;
                    }
                });
    }

    /** Zooms and drags by the touch; in eraser mode only gestures of two or more fingers move the image. */
    public boolean onTouch(MotionEvent event) {
        // Returns false so the event is left unconsumed.
        if (!zoomable || !hasContent()) {
            return false;
        }
        // The detector sees every event first, so isInProgress below reflects this event.
        scaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Any MotionEvent has at least one pointer, so count is never zero.
        x /= count;
        y /= count;
        int action = event.getActionMasked();
        // On a new gesture or a change in finger count, the reference point jumps to the new
        // centre, so that event moves by zero.
        if (action == MotionEvent.ACTION_DOWN || count != lastPointers) {
            lastX = x;
            lastY = y;
            lastPointers = count;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            dragX = 0;
            dragY = 0;
        } else if (action == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()
                && (!eraser || pointerCount > 1)) {
            float dx = x - lastX;
            float dy = y - lastY;
            suppMatrix.postTranslate(dx, dy);
            apply();
            dragX += dx;
            dragY += dy;
            if (dragListener != null) {
                dragListener.onDrag(dx, dy);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Zeroed so that the next gesture's first event resets the reference point.
            lastPointers = 0;
            if (dragListener != null) {
                dragListener.onDragEnd(dragX, dragY);
            }
        }
        // Every event stores its centre as the reference for the next move.
        lastX = x;
        lastY = y;
        return true;
    }

    public void applyRotation(float degrees, OnRotateListener listener) {
        // Rotates about the view centre in suppMatrix, so the turn stacks with zoom and drag and
        // is lost on update.
        suppMatrix.postRotate(degrees, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
        apply();
    }

    public boolean hasContent() {
        return imageView.getDrawable() != null;
    }

    public void onImageChanged() {
        update();
    }

    /** Refits the drawable to the view and drops the user's zoom and drag. */
    public void update() {
        baseMatrix.reset();
        // Clearing both matrices means update always drops the user's zoom, drag and turn.
        suppMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        // The fit uses the content area inside the padding.
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Without a measured view or a drawable with an intrinsic size, baseMatrix stays the
        // identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            float scale;
            switch (scaleType) {
                case CENTER:
                    // No scaling; for example, a 200x100 picture in a 400x300 area is moved by
                    // (100, 100).
                    baseMatrix.postTranslate((viewWidth - width) / 2f, (viewHeight - height) / 2f);
                    break;
                case CENTER_CROP:
                    // Takes the larger ratio, so the picture covers the area and the excess is
                    // cropped.
                    scale = Math.max(viewWidth / width, viewHeight / height);
                    baseMatrix.postScale(scale, scale);
                    baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
                    break;
                case CENTER_INSIDE:
                    // Takes the smaller ratio but never above 1, so a small picture is never
                    // enlarged.
                    scale = Math.min(1.0F, Math.min(viewWidth / width, viewHeight / height));
                    baseMatrix.postScale(scale, scale);
                    baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
                    break;
                default:
                    // FIT_CENTER and any other remaining type map to ScaleToFit.CENTER.
                    Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                            : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END
                            : scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL
                            : Matrix.ScaleToFit.CENTER;
                    baseMatrix.setRectToRect(new RectF(0, 0, width, height),
                            new RectF(0, 0, viewWidth, viewHeight), fit);
                    break;
            }
        }
        apply();
    }

    public Matrix getImageMatrix() {
        drawMatrix.set(baseMatrix);
        // The user matrix comes after the fit, so zoom and drag act in view coordinates.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** The drawable's bounds on screen, or null without a drawable. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Returns the shared displayRect, which the next call overwrites.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(displayRect);
        return displayRect;
    }

    /** The user's zoom on top of the fitted picture. */
    public float getScale() {
        suppMatrix.getValues(values);
        // Takes the length of the x column, so the zoom stays right under rotation; for example,
        // zoom 2 turned 90° gives scale-x 0 and skew-y 2, hence 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX and null are ignored, and the same type skips the refit.
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        // Any call refits, which drops the current zoom.
        update();
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public void setPointerCount(int pointerCount) {
        this.pointerCount = pointerCount;
    }

    public void setScaleListener(OnScaleChangeListener listener) {
        this.scaleListener = listener;
    }

    public void setDragListener(OnViewDragListener listener) {
        this.dragListener = listener;
    }

    public void setMatrixChangeListener(MatrixChangeListener listener) {
        this.matrixChangeListener = listener;
    }

    private void apply() {
        imageView.setImageMatrix(getImageMatrix());
        if (matrixChangeListener != null) {
            matrixChangeListener.onMatrixChanged(getDisplayRect());
        }
    }
}
