/*
 * Shows one Drawable through its own matrix and lets the user pan, pinch-zoom, double-tap-zoom,
 * fling and rotate it. Each touch event goes first to a scale detector and then to a gesture
 * detector. Their callbacks change drawMatrix through zoomTo and translateImage, and after release
 * fixTranslation pulls the image back inside the view. Four nested Runnables animate zoom, fling,
 * settling and rotation; each reposts itself on the view every frame and stops through a flag.
 * setupDisplay computes baseMatrix, fitScale and absoluteMaxScale only once the view is laid out
 * and has a drawable, and the gesture handlers read them. onDraw applies displayMatrix, which
 * after setup is the drawMatrix object itself, and can mask the bitmap through a SRC_IN layer.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ScaleGestureDetectorCompat;

/**
 * The view is the listener for both of its detectors, so every gesture callback below runs from
 * inside onTouchEvent, through scaleDetector or gestureDetector.
 */
public class TouchImageView extends AppCompatImageView implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Lower clamp for the scale passed to zoomTo, read through minScale. When fitScale is above
     * 0.8, a pinch can go below fitScale, and onScaleEnd then animates it back up.
     */
    private static final float K_IMG_SCALE_MIN = 0.8f;
    /**
     * Default for maxZoom. absoluteMaxScale is max(fitScale * maxZoom, maxZoom); for example,
     * fitScale 0.5 gives max(2, 4) = 4.
     */
    private static final float K_IMG_SCALE_MAX = 4.0f;
    /**
     * zoomTo lets a pinch overshoot absoluteMaxScale by up to this factor and then springs back;
     * with absoluteMaxScale 4, the scale is clamped at 6.
     */
    private static final float K_ABS_SCALE_RATE_MAX = 1.5f;
    /**
     * Delay in milliseconds before SettleAnimator takes its first step.
     */
    private static final long K_SETTLE_DELAY = 250L;
    /**
     * With CENTER_CROP, K_CROP_NOT_XY makes setupBaseMatrix use a bare scale anchored at the
     * top-left. K_CROP_XY makes setupFitScale zoom about the view center and keep that as the base
     * matrix.
     */
    private static final int K_CROP_NOT_XY = 0;
    private static final int K_CROP_XY = 1;
    /**
     * Bit flags returned by translateImage: 1 means the x move was applied in full, 2 means the y
     * move was, and 3 means both.
     */
    private static final int K_TRANS_EDGE_X = 1;
    private static final int K_TRANS_EDGE_Y = 2;
    private static final int K_TRANS_EDGE_XY = 3;

    /**
     * Gets raw positions and per-event deltas from onTouchEvent, whether or not zoom is enabled.
     */
    public interface OnDragListener {
        /**
         * Called when a touch starts.
         * @param x Position on the x-axis.
         * @param y Position on the y-axis.
         */
        void onDragStart(float x, float y);

        /**
         * Called when the touch ends or is cancelled.
         */
        void onDragEnd();

        /**
         * Called on each move of the touch.
         * @param dx Distance on the x-axis since the previous touch position.
         * @param dy Distance on the y-axis since the previous touch position.
         */
        void onDrag(float dx, float dy);
    }

    /**
     * Called from onSingleTapConfirmed after the click listener, for each confirmed single tap.
     */
    public interface OnViewTapListener {
        void onViewTap();
    }

    // ==============================================
    // Fields
    // ==============================================
    public OnDragListener dragListener;
    public OnViewTapListener viewTapListener;
    /**
     * The drawable that is actually drawn. getDrawable returns this field, not the base ImageView
     * drawable, and setPhotoBitmap assigns it.
     */
    public Drawable drawable;
    public ZoomAnimator zoomAnimator;
    public FlingRunnable flingRunnable;
    public SettleAnimator settleAnimator;
    public GestureDetectorCompat gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public ScaleType scaleType;
    /**
     * Current transform from drawable coordinates to view coordinates. Gestures edit it in place,
     * and onDraw reads it through displayMatrix.
     */
    public Matrix drawMatrix;
    /**
     * resetDrawMatrix copies this back into drawMatrix, and getImageMatrix returns it.
     */
    public Matrix baseMatrix; // an initial scaled and centered matrix

    // Initial setting values
    public int fixedHeight;
    public boolean doubleTapZoomEnabled;
    /**
     * Either K_CROP_NOT_XY or K_CROP_XY; it is read only when scaleType is CENTER_CROP.
     */
    public int cropState;
    public boolean pinchZoomEnabled;

    // Touch event variables
    public boolean initPending;
    /**
     * setupDisplay does nothing until this is true, because before layout the view size that the
     * fit math divides by is zero.
     */
    public boolean laidOut;
    /**
     * Set true in onScaleBegin when pinch zoom is enabled, and cleared by each onScale step.
     * onScaleEnd therefore resets to baseMatrix only for a scale gesture that produced no scale
     * step. A later single tap also skips the click listener while it is set.
     */
    public boolean pinchActive;
    /**
     * Set when onScaleEnd resets the matrix; the next handleDoubleTap then skips its zoom once and
     * clears the flag.
     */
    public boolean suppressZoom;
    /**
     * True from onDoubleTap until handleDoubleTap runs, or until a quick-scale finger moves past
     * the touch slop. While it is true, the scale callbacks ignore the gesture.
     */
    public boolean doubleTapPending;
    public boolean zoomEnabled;
    /**
     * Mirrors the detector's quick-scale setting. When true, the double-tap zoom waits for the
     * second tap's ACTION_UP instead of firing in onDoubleTap.
     */
    public boolean quickScaleEnabled;

    // Rectangles for calc display
    public RectF baseRect;
    /**
     * View bounds from the last setupBaseMatrix, used to test whether the centered image at
     * baseScale fits inside the view.
     */
    public RectF viewRect;
    /**
     * Scratch rect that many methods reuse for the image bounds in view coordinates.
     * handleDoubleTap and the overshoot task in zoomTo read whatever value the last mapping or
     * onDraw left in it.
     */
    public RectF currentRect;

    // Scaling variables
    public float[] matrixValues;
    /**
     * Scale at which the image fits the view under scaleType. A value of 0 marks it stale, so
     * setupDisplay recomputes it. A pinch that ends below it is animated back, and a double tap
     * when zoomed in returns to it.
     */
    public float fitScale;
    /**
     * Scale that setupBaseMatrix picks for the centered initial image.
     */
    public float baseScale;
    /**
     * Upper scale limit for pinch and double tap; a pinch may pass it briefly before zoomTo
     * springs it back.
     */
    public float absoluteMaxScale;

    /**
     * Accumulated rotation in degrees about the view center. zoomTo removes it before scaling and
     * puts it back afterwards.
     */
    public float rotation;
    /**
     * Scale that fits the rotated image into the view, as computed by calcRotationScale.
     */
    public float rotationScale;
    public RotateAnimator rotateAnimator;

    public OnClickListener clickListener;
    public float downX;
    public float downY;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Static, so all instances share the value from the most recent init. It is compared with
     * squared move distances, which avoids a square root.
     */
    public static int touchSlopSquare;
    public static float minScale = K_IMG_SCALE_MIN;
    /**
     * Both limits are static, so setZoomLevel on one view changes the limit for every
     * TouchImageView.
     */
    public static float maxZoom = K_IMG_SCALE_MAX;
    /**
     * Created by setMask and used by onDraw only on the mask path, so it stays null until a mask
     * is set.
     */
    public Paint paint;
    public Bitmap maskBitmap;
    public PorterDuffXfermode maskXfermode;
    public RectF maskRect;
    /**
     * setupDisplay sets this to the drawMatrix object itself, so later edits to drawMatrix appear
     * in onDraw. Until then it is null, and onDraw draws the image untransformed.
     */
    public Matrix displayMatrix;

    /**
     * Sets the defaults before init, so the detectors and animators created there exist before the
     * first touch. A fixedHeight of -1 turns the fixed height off.
     */
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scaleType = ScaleType.FIT_CENTER;
        this.drawMatrix = new Matrix();
        this.baseMatrix = new Matrix();
        this.fixedHeight = -1;
        this.doubleTapZoomEnabled = true;
        this.cropState = K_CROP_NOT_XY;
        this.baseRect = new RectF();
        this.viewRect = new RectF();
        this.currentRect = new RectF();
        this.matrixValues = new float[9];
        this.initPending = true;
        this.pinchZoomEnabled = true;
        init();
    }

    /**
     * Static accessors that the nested Runnables and the overshoot task in zoomTo use to reach the
     * owner's state.
     */
    public static float getAbsoluteMaxScale(TouchImageView view) {
        return view.absoluteMaxScale;
    }

    public static RectF getCurrentRect(TouchImageView view) {
        return view.currentRect;
    }

    public static void rotateImageOf(TouchImageView view, float degrees, boolean animate) {
        view.rotateImage(degrees, animate);
    }

    public static ZoomAnimator getZoomAnimator(TouchImageView view) {
        return view.zoomAnimator;
    }

    /**
     * Passes on the edge flags from translateImage, so FlingRunnable can react when an axis is
     * clamped.
     */
    public static int translateImageOf(TouchImageView view, float dx, float dy) {
        return view.translateImage(dx, dy);
    }

    // ==============================================
    // Functions
    // ==============================================
    public boolean canScrollHorizontal(float dx, float dy) {
        // Scrolling is refused while zoom is off, and a running fling always claims the scroll.
        if (!zoomEnabled) {
            return false;
        } else  if (FlingRunnable.isRunning(flingRunnable)) {
            return true;
        } else {
            // Maps the drawable bounds through the current matrix to get the on-screen image width
            // for the test below.
            drawMatrix.getValues(matrixValues);
            currentRect.set(baseRect);
            drawMatrix.mapRect(currentRect);
            float viewWidth = getWidth();
            float translateX = matrixValues[Matrix.MTRANS_X];
            float imgRectWidth = currentRect.right - currentRect.left;
            // the image is wider than the view
            if (zoomEnabled && !(imgRectWidth <= viewWidth)) {
                // when translateX is 0, an image is in the left edge of view
                return 0.0f != translateX;
            }
            // return false if the image fits the view width
            return false;
        }
    }

    public boolean canScrollVertical(float dx, float dy) {
        if (!zoomEnabled) {
            // cannot scroll if cannot zoom
            return false;
        } else if (FlingRunnable.isRunning(flingRunnable)) {
            // scrollable while flinging
            return true;
        } else {
            drawMatrix.getValues(matrixValues);
            currentRect.set(baseRect);
            drawMatrix.mapRect(currentRect);
            float viewWidth = getWidth();
            float translateX = matrixValues[Matrix.MTRANS_X];
            float imgRectWidth = currentRect.right - currentRect.left;
            if (zoomEnabled && !(imgRectWidth <= viewWidth)) {
                if (0.0f == translateX) {
                    // an image is in the left edge of view
                    return true;
                } else {
                    // scrollable until the right edge of the image reaches the view
                    return !(viewWidth >= imgRectWidth + translateX);
                }
            }
            return false;
        }
    }

    /**
     * Returns this view's own field, so callers see the bitmap set through setPhotoBitmap.
     */
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public Matrix getImageMatrix() {
        return baseMatrix;
    }

    /**
     * Provides a Bitmap from the ImageView.
     * If the current drawable is not based on a Bitmap then return null.
     * @return Image as Bitmap or null if the drawable cannot be represented by a Bitmap
     */
    public Bitmap getPhoto() {
        if (null != drawable && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        return null;
    }

    /**
     * Takes the length of the matrix's first column, hypot(scaleX, skewY), so rotation does not
     * change the result. For example, scale 2 rotated 90 degrees gives scaleX 0 and skewY 2, and
     * the result is still 2.
     */
    public float getScale() {
        drawMatrix.getValues(matrixValues);
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Redraws directly when the invalidated drawable is the one this view draws; any other
        // drawable goes to the base class.
        if (this.drawable == drawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // Set first, because handleDoubleTap and the scale callbacks both check it.
        this.doubleTapPending = true;
        // With quick scale on, the zoom is deferred to the second tap's ACTION_UP in
        // onDoubleTapEvent, so a drag can still become a quick scale. Otherwise it zooms now.
        if (!quickScaleEnabled) {
            return handleDoubleTap(motionEvent);
        } else {
            return false;
        }
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        boolean result = false;
        switch (motionEvent.getAction()) {
            default:
                break;
            // Records where the second touch went down, as the origin for the slop check on later
            // moves.
            case MotionEvent.ACTION_DOWN:
                if (this.quickScaleEnabled) {
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                }
                break;
            // Second finger lifted: the zoom happens only if the finger stayed within the slop,
            // because a longer move has already cleared doubleTapPending.
            case MotionEvent.ACTION_UP:
                if (quickScaleEnabled) {
                    boolean handleResult;
                    if (!this.handleDoubleTap(motionEvent)) {
                        handleResult = false;
                    } else {
                        handleResult = true;
                    }
                    result = handleResult;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (quickScaleEnabled && doubleTapPending) {
                    int moveDist = (int) (motionEvent.getX() - downX);
                    int moveDistY = (int) (motionEvent.getY() - downY);
                    // Compares squared distances. With a slop of 8, a move of (6, 6) gives 72 >
                    // 64, which cancels the pending tap and leaves the gesture to the scale
                    // detector's quick scale.
                    if ((moveDist * moveDist) + (moveDistY * moveDistY) > touchSlopSquare) {
                        this.doubleTapPending = false;
                    }
                }
                break;
        }
        return result;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // A new touch stops any fling or settle, so the finger takes the image where it currently
        // is.
        if (this.zoomEnabled) {
            flingRunnable.cancel();
            settleAnimator.stop();
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable != null) {
            // Skips drawing when the bitmap is missing or recycled, because drawing a recycled
            // bitmap throws.
            if (drawable instanceof BitmapDrawable &&
                    (((BitmapDrawable)drawable).getBitmap() == null ||
                    ((BitmapDrawable)drawable).getBitmap().isRecycled())) {
                return;
            }

            // Mask path: the mask is drawn into an offscreen layer, then the photo is drawn with
            // SRC_IN, so the photo shows only where the mask has alpha. restoreToCount then
            // composites the layer back onto the canvas.
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                if (null == maskRect) {
                    // The mask covers the whole view. setMask clears this rect, so it is rebuilt
                    // from the view size at the next draw.
                    maskRect = new RectF(0F, 0F, getWidth(), getHeight());
                }
                int count = canvas.saveLayer(maskRect, paint, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(maskBitmap, null, maskRect, paint);
                if (displayMatrix != null) {
                    canvas.concat(displayMatrix);
                }
                paint.setXfermode(maskXfermode);
                canvas.drawBitmap(getPhoto(), 0F, 0F, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(count);
            } else {
                int count = canvas.getSaveCount();
                canvas.save();
                if (displayMatrix != null) {
                    canvas.concat(displayMatrix);
                }
                drawable.draw(canvas);
                canvas.restoreToCount(count);
            }

            // Refreshes currentRect with the drawn image bounds in view coordinates;
            // handleDoubleTap and the overshoot task in zoomTo read it later.
            currentRect.set(drawable.getBounds());
            Matrix matrix = displayMatrix;
            if (matrix != null) {
                matrix.mapRect(currentRect);
            }
        }
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // A fling is ignored during a zoom animation, and flingRunnable.start also ignores a fling
        // that is already running.
        if (zoomEnabled && !ZoomAnimator.isRunning(zoomAnimator)) {
            flingRunnable.start(velocityX, velocityY);
        }
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        laidOut = true;
        // The first layout with changed bounds runs setupDisplay once; laidOut lets later
        // setPhotoBitmap calls set up the display themselves.
        initOnLayout(changed);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a fixed height, the content is measured with that height as an AT_MOST bound, and
        // then exactly that height is forced. For example, fixedHeight 600 gives a height of 600
        // even when the image would be shorter.
        if (fixedHeight != -1) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.AT_MOST));
            setMeasuredDimension(getMeasuredWidth(), fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) { }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        if (this.doubleTapPending) {
            return false;
        } else {
            if (zoomEnabled && !ZoomAnimator.isRunning(zoomAnimator)) {
                pinchActive = false;
                // The detector's factor is incremental, so steps compound: at scale 2.0, a factor
                // of 1.05 zooms to 2.1 about the gesture focus.
                zoomTo(getScale() * scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            }
            return true;
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        if (this.doubleTapPending) {
            return false;
        } else {
            if (zoomEnabled && !ZoomAnimator.isRunning(zoomAnimator)) {
                this.zoomAnimator.stop();
                if (pinchZoomEnabled) {
                    pinchActive = true;
                } else {
                    pinchActive = false;
                }
            }
            return true;
        }
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        if (!this.doubleTapPending) {
            // Read before any reset, so the under-fit check below uses the scale at which the
            // pinch ended.
            float scale = getScale();
            if (zoomEnabled && pinchActive) {
                suppressZoom = true;
                resetDrawMatrix();
            }

            // When a pinch ends below fitScale, the scale is animated back to fitScale about the
            // view center, for example from 0.8 back to 1.0.
            if (zoomEnabled && scale < fitScale) {
                int x = getWidth() / 2;
                int y = getHeight() / 2;
                zoomAnimator.start(scale, fitScale, x, y);
            }

        }
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // distanceX and distanceY are the previous position minus the current one, so they are
        // negated to move the image with the finger.
        if (this.zoomEnabled && !ZoomAnimator.isRunning(zoomAnimator)) {
            translateImage(-distanceX, -distanceY);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // Runs only after the double-tap timeout passes with no second tap. The click listener is
        // skipped while pinchActive is set, and the flag is cleared below so the next tap clicks.
        if (clickListener != null && !pinchActive) {
            clickListener.onClick(this);
        }
        if (this.viewTapListener != null) {
            viewTapListener.onViewTap();
        }
        this.pinchActive = false;
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // release nulls the detectors, so from then on events are consumed and ignored.
        if (this.scaleDetector == null || this.gestureDetector == null) {
            return true;
        }
        // The scale detector sees each event before the gesture detector, and both see it before
        // the drag bookkeeping below.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.dragListener != null) {
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    this.dragListener.onDragStart(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag deltas are measured from the previous event, not from the down point. The
                // last position is updated even when there is no listener.
                if (dragListener != null) {
                    float dx = event.getX() - lastTouchX;
                    float dy = event.getY() - lastTouchY;
                    this.dragListener.onDrag(dx, dy);
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // gestureDetector has already handled this ACTION_UP, so any fling it started is
                // running here. In that case the fling calls fixTranslation itself when it stops;
                // otherwise the image is pulled back now.
                if (!FlingRunnable.isRunning(flingRunnable)) {
                    fixTranslation();
                }
                if (dragListener != null) {
                    this.dragListener.onDragEnd();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepts this view's own drawable as one it draws; any other drawable goes to the base
        // class.
        if (drawable == who) {
            return true;
        } else {
            return super.verifyDrawable(who);
        }
    }


    // ==============================================
    // Public Methods
    // ==============================================
    public void setDownListner(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setListener(OnViewTapListener viewTapListener) {
        this.viewTapListener = viewTapListener;
    }

    public void setMask(Bitmap mask) {
        // Recycles the previous mask bitmap, so a bitmap passed in earlier must not be used again
        // after another call. maskRect is cleared so onDraw rebuilds it for the current view size.
        recycleMask();
        maskBitmap = mask;
        maskRect = null;
        paint = new Paint();
        maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public void setMatrix(Matrix matrix) {
        // Copies the values, so later changes to the argument have no effect; no redraw is
        // requested here.
        drawMatrix.set(matrix);
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Only stores the type and redraws. baseMatrix and fitScale use it at the next
        // setupDisplay, where FIT_START, FIT_END or MATRIX throws.
        this.scaleType = scaleType;
        invalidate();
    }

    public void setZoomLevel(int zoomLevel) {
        // Values below 1 become 1. The new value takes effect at the next setupFitScale, which
        // derives absoluteMaxScale from it.
        if (zoomLevel < 1) {
            maxZoom = 1.0F;
        } else {
            maxZoom = zoomLevel;
        }
    }


    // ==============================================
    // Internals
    // ==============================================
    public final void init() {
        Context context = getContext();
        ViewConfiguration vc = ViewConfiguration.get(context);
        int touchSlop = vc.getScaledTouchSlop();
        // Stored squared for the distance check in onDoubleTapEvent.
        touchSlopSquare = touchSlop * touchSlop;
        gestureDetector = new GestureDetectorCompat(context, this, null);
        scaleDetector = new ScaleGestureDetector(context, this);
        // Copies the detector's default quick-scale setting, so the double-tap branches agree with
        // the detector.
        quickScaleEnabled = ScaleGestureDetectorCompat.isQuickScaleEnabled(scaleDetector);
        // The animators are created once here; only release nulls them.
        zoomAnimator = new ZoomAnimator(this);
        flingRunnable = new FlingRunnable(this);
        settleAnimator = new SettleAnimator(this);
        rotateAnimator = new RotateAnimator(this);
    }

    public final void initOnLayout(boolean changed) {
        // Runs the setup once, on the first layout whose bounds changed; later setups come from
        // setPhotoBitmap.
        if (initPending && changed) {
            initPending = false;
            setupDisplay(changed);
        }
    }

    /**
     * Fits the rotated image's bounding size into the view. When the image is relatively wider
     * than the view, width limits the scale; otherwise height does. For example, a 1000x500 image
     * rotated 90 degrees becomes 500x1000; in an 800x1200 view, 0.5 < 0.667, so the scale is 1200
     * / 1000 = 1.2.
     */
    public final float calcRotationScale(int viewWidth, int viewHeight, float rotation) {
        float scale;
        float viewRatio = viewWidth / (float)viewHeight;
        float imgRatio = getRotatedWidth(rotation) / getRotatedHeight(rotation);
        if (imgRatio >= viewRatio) {
            scale = viewWidth / getRotatedWidth(rotation);
        } else if (imgRatio < viewRatio) {
            scale = viewHeight / getRotatedHeight(rotation);
        } else {
            scale = 1.0f;
        }
        Log.d("PhotoView", "calcScale imgRatio - " + imgRatio + ", viewRatio " + viewRatio);
        return scale;
    }

    public final void rotateImage(float rotation, boolean animate) {
        Log.d("PhotoView", "rotate enter - mRotation " + this.rotation + ", degrees " + rotation + ", animate " + animate);
        // An animated call only computes the final fit scale. RotateAnimator then feeds small
        // steps back into this method with animate false.
        if (animate) {
            float realRotation = this.rotation + rotation;
            rotationScale = calcRotationScale(getWidth(), getHeight(), realRotation);
            rotateAnimator.start(rotation);
        } else {
            this.rotation += rotation;
            // During an animation, rotationScale already holds the final value from the animated
            // call, so the steps keep it instead of recomputing it on every frame.
            if (!rotateAnimator.running) {
                rotationScale = calcRotationScale(getWidth(), getHeight(), this.rotation);
            }
            // Rebuilds drawMatrix from scratch: center the unscaled image, scale it about the view
            // center, then rotate it about the same point, which drops any zoom or pan.
            drawMatrix.reset();
            // Integer arithmetic: a 2000-wide image in a 1080-wide view gives (1080 - 2000) / 2 =
            // -460.
            float dx = (getWidth() - drawable.getIntrinsicWidth()) / 2;
            float dy = (getHeight() - drawable.getIntrinsicHeight()) / 2;
            drawMatrix.setTranslate(dx, dy);
            drawMatrix.postScale(rotationScale, rotationScale, getWidth() / 2, getHeight() / 2);
            drawMatrix.postRotate(this.rotation, getWidth() / 2, getHeight() / 2);
            invalidate();
        }
        Log.d("PhotoView", "rotate exit - mRotation " + this.rotation + ", degrees " + rotation + ", animate " + animate);
    }

    public void release() {
        gestureDetector = null;
        scaleDetector = null;
        drawable = null;
        // Each animator is stopped before it is dropped, so a Runnable that is already posted sees
        // its stop flag and does not repost.
        zoomAnimator.stop();
        zoomAnimator = null;
        flingRunnable.cancel();
        flingRunnable = null;
        settleAnimator.stop();
        settleAnimator = null;
        rotateAnimator.stop();
        rotateAnimator = null;
        setOnClickListener(null);
        clickListener = null;
        doubleTapPending = false;
    }

    public void setZoomEnabled(boolean enabled) {
        // With zoom off, onScroll, onFling, onScale and handleDoubleTap all ignore their gestures.
        this.zoomEnabled = enabled;
        // Disabling zoom snaps back to the base matrix and resets the rotation to 0.
        if (!enabled) {
            resetDrawMatrix();
            rotation = 0;
        }
    }

    public void recycleMask() {
        if (maskBitmap != null) {
            // Recycles the bitmap it was given, so the caller's copy becomes unusable. A second
            // call does nothing, because the field is nulled.
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    public void setPhotoBitmap(Bitmap bitmap) {
        // Starts as true when there is no drawable or it is not a BitmapDrawable. Passing the same
        // bitmap object again returns early.
        boolean changed = !(drawable instanceof BitmapDrawable);
        if (null != drawable && drawable instanceof BitmapDrawable) {
            if (bitmap == ((BitmapDrawable)drawable).getBitmap()) {
                return;
            }
            changed = bitmap != null
                    && (drawable.getIntrinsicWidth() != bitmap.getWidth()
                        || drawable.getIntrinsicHeight() != bitmap.getHeight());
            // Zeroing fitScale makes setupDisplay rebuild the base matrix and the fit scale even
            // when the new bitmap has the same size.
            fitScale = 0F;
            drawable = null;
        }
        // A null bitmap that replaces a bitmap leaves no drawable, so onDraw draws nothing.
        if (drawable == null && bitmap != null) {
            drawable = new BitmapDrawable(getResources(), bitmap);
        }
        setupDisplay(changed);
        invalidate();
    }

    public final void setupDisplay(boolean reset) {
        // Needs both a drawable and a laid-out view, because the fit math divides the view size by
        // the drawable size. The bounds are set to the intrinsic size so that drawMatrix alone
        // places the image.
        if (drawable != null && laidOut) {
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            if (reset || fitScale == 0F && drawable != null && laidOut) {
                setupBaseMatrix();
                setupFitScale();
            }
            // Shares the drawMatrix object rather than copying it.
            displayMatrix = drawMatrix;
        }
    }

    public final float rotatedHeightOf(float rotation, float width, float height) {
        Log.d("PhotoView", "getRotatedHeight angle - " + rotation + ", w " + width + ", h " + height);
        // Any angle that rounds to a multiple of 180 counts as upright, and every other angle as a
        // quarter turn, so 45 degrees swaps width and height just as 90 does.
        return Math.round(rotation) % 180 == 0 ? height : width;
    }

    public final float getRotatedHeight(float rotation) {
        return rotatedHeightOf(rotation, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public final float rotatedWidthOf(float rotation, float width, float height) {
        Log.d("PhotoView", "getRotatedWidth angle - " + rotation + ", w " + width + ", h " + height);
        return Math.round(rotation) % 180 == 0 ? width : height;
    }

    public final float getRotatedWidth(float rotation) {
        return rotatedWidthOf(rotation, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * Computes the same per-type scale as setupBaseMatrix. For example, a 2000x1000 image in a
     * 1000x1000 view gives ratios 0.5 and 1, so FIT_CENTER picks 0.5, CENTER_CROP picks 1 and
     * FIT_XY keeps the width ratio 0.5.
     */
    public final void setupFitScale() {
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float targetWidth = (float)viewWidth / drawableWidth;
        float targetHeight = (float)viewHeight / drawableHeight;
        switch (scaleType) {
            case FIT_XY:
                break;
            case CENTER:
                targetWidth = 1f;
                break;
            case CENTER_CROP:
                targetWidth = Math.max(targetWidth, targetHeight);
                break;
            // CENTER_INSIDE sets both targets to the same value and falls through, so the min
            // taken in FIT_CENTER leaves that value unchanged.
            case CENTER_INSIDE:
                targetWidth = Math.min(1f, Math.min(targetWidth, targetHeight));
                targetHeight = targetWidth;
            case FIT_CENTER:
                targetWidth = Math.min(targetWidth, targetHeight);
                break;
            default:
                throw new UnsupportedOperationException("TouchImageView does not support FIT_START or FIT_END");
        }
        if (null != scaleType) {
            fitScale = targetWidth;
        } else {
            if (drawableWidth < viewWidth && drawableHeight < viewHeight) {
                fitScale = 1.0F;
            } else {
                fitScale = getScale();
            }
        }
        // At least maxZoom: fitScale 0.5 with maxZoom 4 gives max(2, 4) = 4, and fitScale 2 gives
        // 8.
        absoluteMaxScale = Math.max(fitScale * maxZoom, maxZoom);
        // With CENTER_CROP and K_CROP_XY, the crop scale is applied by zooming about the view
        // center, and the result becomes the base matrix that resets return to.
        if (scaleType != null
                && scaleType == ScaleType.CENTER_CROP
                && cropState == K_CROP_XY) {
            zoomTo(targetWidth, viewWidth / 2, viewHeight / 2);
            baseMatrix.set(drawMatrix);
        }
    }

    /**
     * Builds the initial transform: the image at baseScale centered in the view when that
     * rectangle fits inside the view, and otherwise a CENTER fit of the whole view. For example,
     * CENTER with a 2000x1000 image in a 1000x1000 view does not fit at scale 1, so it becomes
     * scale 0.5, centered vertically.
     */
    public final void setupBaseMatrix() {
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // baseRect is the drawable in its own coordinates; mapping it through drawMatrix gives the
        // on-screen image rect that other methods use.
        baseRect.set(0f, 0f, drawableWidth, drawableHeight);
        viewRect.set(0f, 0f, viewWidth, viewHeight);
        float targetWidth = (float)viewWidth / drawableWidth;
        float targetHeight = (float)viewHeight / drawableHeight;
        switch (scaleType) {
            case FIT_XY:
                break;
            case CENTER:
                targetWidth = 1f;
                targetHeight = 1f;
                break;
            case CENTER_CROP:
                targetWidth = Math.max(targetWidth, targetHeight);
                targetHeight = targetWidth;
                break;
            case CENTER_INSIDE:
                targetWidth = Math.min(1f, Math.min(targetWidth, targetHeight));
                targetHeight = targetWidth;
            case FIT_CENTER:
                targetWidth = Math.min(targetWidth, targetHeight);
                targetHeight = targetWidth;
                break;
            default:
                throw new UnsupportedOperationException("TouchImageView does not support FIT_START or FIT_END");
        }
        if (null != scaleType) {
            this.baseScale = targetWidth;
        }
        int originX = viewWidth / 2;
        int originY = viewHeight / 2;
        float dx = drawableWidth * baseScale / 2F;
        float dy = drawableHeight * baseScale / 2F;
        RectF imgViewRect = new RectF(originX - dx, originY - dy, originX + dx, originY + dy);
        if (viewRect.contains(imgViewRect)) {
            drawMatrix.setRectToRect(baseRect, imgViewRect, Matrix.ScaleToFit.CENTER);
        } else {
            drawMatrix.setRectToRect(baseRect, viewRect, Matrix.ScaleToFit.CENTER);
        }
        Matrix matrix = drawMatrix;
        // CENTER_CROP with K_CROP_NOT_XY replaces the centered matrix with a bare scale from the
        // top-left, so any overflow extends past the right and bottom edges.
        if (scaleType != null &&
                scaleType == ScaleType.CENTER_CROP &&
                cropState == K_CROP_NOT_XY) {
            matrix.setScale(targetWidth, targetHeight);
        }
        // Saved so that resetDrawMatrix and reset can return to it.
        baseMatrix.set(drawMatrix);
    }

    /** Drops the zoom and pan of the shown image. */
    public void reset() {
        resetDrawMatrix();
    }

    public void setQuickScaleEnabled(boolean enabled) {
        // Keeps the flag and the detector in step, because the double-tap handling branches on the
        // flag.
        quickScaleEnabled = enabled;
        ScaleGestureDetectorCompat.setQuickScaleEnabled(scaleDetector, enabled);
    }

    /** True when the image's left edge is at or inside the view's left side, so a pager may take a drag to the right. */
    public boolean isLeftEdge(float x, float y) {
        currentRect.set(baseRect);
        drawMatrix.mapRect(currentRect);
        return currentRect.left >= 0f;
    }

    /** True when the image's right edge is at or inside the view's right side. */
    public boolean isRightEdge(float x, float y) {
        currentRect.set(baseRect);
        drawMatrix.mapRect(currentRect);
        return currentRect.right <= getWidth();
    }

    public void resetDrawMatrix() {
        // Copies the values, so later gestures on drawMatrix leave baseMatrix unchanged.
        drawMatrix.set(baseMatrix);
        invalidate();
    }

    /**
     * Works per axis: an image smaller than the view is centered, and a larger one with a gap on
     * one side is moved to close that gap. For example, width 800 in a 1000 view with left 50 and
     * right 850 gives dx = (1000 - 900) / 2 = 50, moving it to 100..900.
     */
    public void fixTranslation() {
        currentRect.set(baseRect);
        drawMatrix.mapRect(currentRect);
        float viewWidth = getWidth();
        float rectWidth = currentRect.right - currentRect.left;
        float dx;
        if (rectWidth < viewWidth) {
            dx = 0f + (viewWidth - (currentRect.right + currentRect.left)) / 2;
        } else if (currentRect.left > 0f) {
            dx = 0f - currentRect.left;
        } else if (currentRect.right < viewWidth) {
            dx = viewWidth - currentRect.right;
        } else {
            dx = 0f;
        }
        float viewHeight = getHeight();
        float rectHeight = currentRect.bottom - currentRect.top;
        float dy;
        if (rectHeight < viewHeight) {
            dy = 0f + (viewHeight - (currentRect.bottom + currentRect.top)) / 2;
        } else if (currentRect.top > 0f) {
            dy = 0f - currentRect.top;
        } else if (currentRect.bottom < viewHeight) {
            dy = viewHeight - currentRect.bottom;
        } else {
            dy = 0f;
        }
        // A correction over 20 px on either axis is animated by SettleAnimator after its delay;
        // smaller ones are applied at once.
        if (Math.abs(dx) > 20 || Math.abs(dy) > 20) {
            settleAnimator.start(dx, dy);
        } else {
            drawMatrix.postTranslate(dx, dy);
            invalidate();
        }
    }

    /**
     * Clamps the requested move so a larger image never uncovers the view, limiting dx to
     * [viewWidth - right, -left]. For example, with left -100 and right 1200 in a 1000 view, dx
     * 300 becomes 100 and dx -300 becomes -200. An image smaller than the view ignores the request
     * and is recentered.
     */
    public final int translateImage(float dx, float dy) {
        boolean edgeY = false;
        boolean edgeX = false;
        currentRect.set(baseRect);
        drawMatrix.mapRect(currentRect);
        float viewWidth = getWidth();
        float actualDx;
        float actualDy;
        float drawableWidth = currentRect.right - currentRect.left;
        if (drawableWidth < viewWidth) {
            actualDx = 0f + (viewWidth - (currentRect.right + currentRect.left)) / 2;
        } else {
            actualDx = Math.max(viewWidth - currentRect.right, Math.min(0f - currentRect.left, dx));
        }
        float viewHeight = getHeight();
        float drawableHeight = currentRect.bottom - currentRect.top;
        if (drawableHeight < viewHeight) {
            actualDy = 0f + (viewHeight - (currentRect.bottom + currentRect.top)) / 2;
        } else {
            actualDy = Math.max(viewHeight - currentRect.bottom, Math.min(0f - currentRect.top, dy));
        }
        drawMatrix.postTranslate(actualDx, actualDy);
        invalidate();
        // Each bit is set only when that axis moved by exactly the requested amount. A clamped
        // axis clears its bit, so 0 means both axes were limited.
        if (actualDx == dx) {
            edgeX = true;
        }
        if (actualDy == dy) {
            edgeY = true;
        }
        if (edgeX && edgeY) {
            return K_TRANS_EDGE_XY;
        } else if (edgeX) {
            return K_TRANS_EDGE_X;
        } else if (edgeY) {
            return K_TRANS_EDGE_Y;
        } else {
            return 0;
        }
    }

    public void zoomTo(float scale, float focusX, float focusY) {
        // Removes the rotation about the view center, scales about the focus, then rotates back,
        // so the scaling is done on the upright image.
        drawMatrix.postRotate(-rotation, getWidth() / 2, getHeight() / 2);
        // The target is clamped to [minScale, 1.5 * absoluteMaxScale] and applied as a ratio of
        // the current scale; going from 2 to 3 posts a factor of 1.5.
        scale = Math.min(Math.max(scale, minScale), K_ABS_SCALE_RATE_MAX * absoluteMaxScale);
        float prevScale = getScale();
        // The task is posted only when this call crosses the limit from at or below it, so one
        // overshoot schedules one spring-back 600 ms later.
        if (scale > absoluteMaxScale && prevScale <= absoluteMaxScale) {
            // after overshooting the maximum scale, animate back down to it
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    float currentScale = getScale();
                    if (currentScale > getAbsoluteMaxScale(TouchImageView.this)) {
                        // With k = absoluteMaxScale / currentScale, ratio is 1 / (1 - k). A pivot
                        // of left * inverse brings the left edge to 0 after shrinking by k, and
                        // width * ratio + right * inverse brings the right edge to the view width.
                        // With a current scale of 6 and a maximum of 4, ratio is 3 and inverse is
                        // -2.
                        float ratio = 1.0F / (1.0F - getAbsoluteMaxScale(TouchImageView.this) / currentScale);
                        float inverse = 1.0F - ratio;
                        float centerX = getWidth() / 2;
                        float centerY = getHeight() / 2;
                        float x1 = getCurrentRect(TouchImageView.this).left * inverse;
                        float y1 = getCurrentRect(TouchImageView.this).top * inverse;
                        float x2 = getWidth() * ratio + getCurrentRect(TouchImageView.this).right * inverse;
                        float y2 = getHeight() * ratio + getCurrentRect(TouchImageView.this).bottom * inverse;
                        // When the two pivots are in order, their midpoint is used; otherwise the
                        // view center is clamped between them.
                        float pivotX = x2 > x1 ? (x2 + x1) / 2.0F : Math.min(Math.max(x2, centerX), x1);
                        float pivotY = y2 > y1 ? (y2 + y1) / 2.0F : Math.min(Math.max(y2, centerY), y1);
                        // release may have nulled the animator during the 600 ms delay.
                        if (getZoomAnimator(TouchImageView.this) == null) {
                            return;
                        }
                        getZoomAnimator(TouchImageView.this)
                                .start(currentScale, getAbsoluteMaxScale(TouchImageView.this), pivotX, pivotY);
                    }
                }
            }, 600L);
        }
        drawMatrix.postScale(scale / prevScale, scale / prevScale, focusX, focusY);
        drawMatrix.postRotate(rotation, getWidth() / 2, getHeight() / 2);
        invalidate();
    }

    /**
     * Runs only while a double tap is pending and both zoom switches are on. When zoomed in past
     * fitScale it zooms back out to fitScale; otherwise it doubles the scale, to at least fitScale
     * and at most absoluteMaxScale, around the tapped point.
     */
    public final boolean handleDoubleTap(MotionEvent motionEvent) {
        boolean animationStarted = false;
        if (this.doubleTapZoomEnabled && zoomEnabled && this.doubleTapPending) {
            if (!suppressZoom) {
                float scale = getScale();
                float targetScale = fitScale;

                float targetZoom;
                float focusX;
                float focusY;
                if (scale > fitScale) {
                    // The focus is the fixed point of scaling by t that moves the image center to
                    // the view center: (viewCenter - t * imageCenter) / (1 - t). For example, t
                    // 0.5, image center 700 and view center 500 give (500 - 350) / 0.5 = 300.
                    targetZoom = fitScale / scale;
                    focusX = getWidth() / 2 - targetZoom * currentRect.centerX();
                    focusY = getHeight() / 2 - targetZoom * currentRect.centerY();
                    focusX /= 1.0F - targetZoom;
                    focusY /= 1.0F - targetZoom;
                } else {
                    // Double tap to zoom at target point
                    // Calculate new scale
                    targetScale = Math.max(fitScale, scale * 2.0f);
                    // For example, scale 1, fitScale 1 and a maximum of 4 give a target of 2 and a
                    // zoom ratio of 2.
                    targetScale = Math.min(absoluteMaxScale, targetScale);
                    targetZoom = targetScale / scale;
                    // Margins scaled by the zoom ratio
                    float dx = (getWidth() - currentRect.width()) / targetZoom;
                    float dy = (getHeight() - currentRect.height()) / targetZoom;
                    // Handle corner cases
                    if (currentRect.width() <= dx * 2.0f) {
                        focusX = currentRect.centerX();
                    } else {
                        float touchX = motionEvent.getX();
                        focusX = touchX; // corresponds to focus point
                        focusX = Math.max(currentRect.left + dx, focusX);
                        focusX = Math.min(currentRect.right - dx, focusX);
                    }
                    if (currentRect.height() <= dy * 2.0f) {
                        focusY = currentRect.centerY();
                    } else {
                        float touchY = motionEvent.getY();
                        focusY = touchY;
                        focusY = Math.max(currentRect.top + dy, focusY);
                        focusY = Math.min(currentRect.bottom - dy, focusY);
                    }
                }
                zoomAnimator.start(scale, targetScale, focusX, focusY);
                animationStarted = true;
            }
            // Cleared even when no zoom started, so the skip that follows a pinch reset applies to
            // one double tap only.
            suppressZoom = false;
        }
        // Cleared on every path, ending the pending state whether or not an animation started.
        doubleTapPending = false;
        return animationStarted;
    }


    // ==============================================
    // Nested Classes
    // ==============================================
    /**
     * This class managing zooming operation for touch events.
     */
    public static class ZoomAnimator implements Runnable {
        public final TouchImageView owner;
        public boolean cancelled;
        public float endScale;
        public float focusX;
        public float focusY;
        public boolean running;
        public long startTime;
        public float startScale;
        /**
         * Scale change per millisecond; start spreads the change over 200 ms, so zooming from 1 to
         * 3 gives 0.01 per ms.
         */
        public float zoomRate;
        public boolean zoomingIn;

        public ZoomAnimator(TouchImageView owner) {
            this.owner = owner;
        }

        /**
         * Applies the scale for the elapsed time and reposts until the end scale is reached.
         */
        @Override
        public void run() {
            if (this.cancelled) {
                return;
            }
            // The scale follows wall-clock time, so the animation takes about 200 ms whatever the
            // frame rate.
            long elapsed = System.currentTimeMillis() - this.startTime;
            float scale = this.startScale + this.zoomRate * elapsed;
            owner.zoomTo(scale, this.focusX, this.focusY);
            // Ends once the scale reaches or passes endScale in the direction of travel, then
            // applies endScale exactly so the last step neither falls short nor goes past it.
            if (scale == this.endScale || this.zoomingIn == scale > this.endScale) {
                this.owner.zoomTo(this.endScale, this.focusX, this.focusY);
                this.stop();
            }
            // stop sets cancelled, so a finished animation posts nothing more.
            if (!this.cancelled) {
                this.owner.post(this);
            }
        }

        /**
         * Initialize a ZoomAnimator instance and post the {@link Runnable} on the view.
         *
         * @param startScale The starting scale of a zoom-in or zoom-out operation.
         * @param endScale The end scale of a zooming operation.
         * @param focusX Position on the x-axis of the focal  point.
         * @param focusY Position on the y-axis of the focal point.
         * @return true if an instance is started successfully, false if it is already running.
         */
        public boolean start(float startScale, float endScale, float focusX, float focusY) {
            // A running animation is never replaced; the new request is dropped and false is
            // returned.
            if (this.running) {
                return false;
            } else {
                this.focusX = focusX;
                this.focusY = focusY;
                this.endScale = endScale;
                this.startTime = System.currentTimeMillis();
                this.startScale = startScale;
                this.zoomingIn = this.endScale > startScale;
                this.zoomRate = (endScale - startScale) / 200.0F;
                this.running = true;
                this.cancelled = false;
                this.owner.post(this);
                return true;
            }
        }

        /**
         * Stops running this {@link Runnable} instance.
         */
        public void stop() {
            this.running = false;
            this.cancelled = true;
        }

        /**
         * Returns whether the specified {@code ZoomAnimator} instance is currently running or not.
         *
         * @param zoomAnimator A reference to the {@link ZoomAnimator} instance to check
         * @return true if {@code ZoomAnimator} is currently running, false if not
         */
        public static boolean isRunning(ZoomAnimator zoomAnimator) {
            return zoomAnimator.running;
        }
    }

    /**
     * This class managing flinging operation for touch events.
     */
    public static class FlingRunnable implements Runnable {
        public final TouchImageView owner;
        public boolean cancelled;
        /**
         * Deceleration in px/s², split along the fling direction with a total magnitude of 20000.
         */
        public float decelX;
        public float decelY;
        /**
         * -1 marks the first frame, which moves by 0 and only records the time.
         */
        public long lastTime = -1L;
        public boolean running;
        public float velocityX;
        public float velocityY;

        public FlingRunnable(TouchImageView owner) {
            this.owner = owner;
        }

        /**
         * Returns whether the specified {@code FlingRunnable} instance is currently running or not.
         *
         * @param flingRunnable A reference to the {@code FlingRunnable} instance to check.
         * @return true if {@code FlingRunnable} is currently running, false if not.
         */
        public static boolean isRunning(FlingRunnable flingRunnable) {
            return flingRunnable.running;
        }

        /**
         * Calculate a delta time on the every iteration and reduce velocity on the x-axis and y-axis.
         */
        @Override
        public void run() {
            if (!this.cancelled) {
                long time = System.currentTimeMillis();
                float dt = 0.0F;
                if (this.lastTime != -1L) {
                    // dt is in seconds, so a velocity in px/s times dt gives pixels.
                    dt = (float) (time - this.lastTime) / 1000.0F;
                }
                int direction = TouchImageView.translateImageOf(this.owner, velocityX * dt, velocityY * dt);
                this.lastTime = time;
                float dx = decelX * dt;
                // Velocity drops by decel * dt and snaps to 0 rather than reversing once less than
                // one step remains. For example, 1000 px/s at 20000 px/s² reaches 0 after about 50
                // ms.
                if (Math.abs(velocityX) > Math.abs(dx)) {
                    velocityX -= dx;
                } else {
                    velocityX = 0F;
                }

                float dy = decelY * dt;
                if (Math.abs(velocityY) > Math.abs(dy)) {
                    velocityY -= dy;
                } else {
                    velocityY = 0F;
                }
                // stop when the velocity is spent or the translation was clamped on both axes
                if ((velocityX == 0F && velocityY == 0F) || direction == 0) {
                    this.cancel();
                    this.owner.fixTranslation();
                } else {
                    // Only x moved freely, so the y velocity is dropped and x takes the full 20000
                    // deceleration, and the fling goes on along the free axis alone.
                    if (direction == K_TRANS_EDGE_X) {
                        if (velocityX > 0F) {
                            decelX = 20000.0F;
                        } else {
                            decelX = -20000.0F;
                        }
                        decelY = velocityY = 0f;
                    } else if (direction == K_TRANS_EDGE_Y) {
                        decelX = velocityX = 0f;
                        if (velocityY > 0f) {
                            decelY = 20000.0F;
                        } else {
                            decelY = -20000.0F;
                        }
                    }
                }
                if (!this.cancelled) {
                    this.owner.post(this);
                }
            }
        }

        /**
         * Initialize a {@link FlingRunnable} instance and post the this on the view.
         *
         * @param velocityX The initial velocity on the x-axis in pixels per second.
         * @param velocityY The initial velocity on the y axis in pixels per second.
         * @return true if an instance is started successfully, false if it is already running.
         */
        public boolean start(float velocityX, float velocityY) {
            if (running) {
                return false;
            } else {
                lastTime = -1L;
                this.velocityX = velocityX;
                this.velocityY = velocityY;
                // Splits the deceleration along the fling angle so both axes stop together. For
                // example, velocity (3000, 4000) gives deceleration (12000, 16000), and both axes
                // reach 0 at 0.25 s.
                double angle = (float) Math.atan2(velocityY, velocityX);
                decelX = (float) (Math.cos(angle) * 20000.0);
                decelY = (float) (Math.sin(angle) * 20000.0);
                cancelled = false;
                running = true;
                owner.post(this);
                return true;
            }
        }

        /**
         * Stops running this {@link Runnable} instance.
         *
         */
        public void cancel() {
            running = false;
            cancelled = true;
        }
    }

    /**
     * This class animates a translation of the image by a delta X and delta Y.
     */
    public static class SettleAnimator implements Runnable {
        public final TouchImageView owner;
        /**
         * Offset still to apply; each step subtracts the amount it requested, and the run ends
         * when both axes reach 0.
         */
        public float remainingX;
        public float remainingY;
        /**
         * -1 until the first run, which records the time and moves a tenth of the remaining
         * offset.
         */
        public long startTime = -1L;
        public boolean running;
        public boolean finished;

        public SettleAnimator(TouchImageView owner) {
            this.owner = owner;
        }

        /**
         * Translates by a part of the remaining delta and reposts until it is used up.
         */
        @Override
        public void run() {
            if (!this.finished) {
                long current = System.currentTimeMillis();
                float dt = 0f;
                if (this.startTime != -1L) {
                    dt = current - this.startTime;
                }
                if (this.startTime == -1L) {
                    startTime = current;
                }
                float dx;
                float dy;

                // After 100 ms the rest is applied in one step. Before that, each step moves
                // remaining * 10 / (100 - dt): at dt 0 that is a tenth, and at dt 50 a fifth. At
                // dt 95 the factor of 2 is capped to the whole remainder.
                if (dt >= 100f) {
                    dx = this.remainingX;
                    dy = this.remainingY;
                } else {
                    dx = this.remainingX / (100F - dt) * 10;
                    dy = this.remainingY / (100F - dt) * 10;
                    if ((Math.abs(dx) > Math.abs(this.remainingX)) || Float.isNaN(dx)) {
                        dx = this.remainingX;
                    }
                    if ((Math.abs(dy) > Math.abs(this.remainingY)) || Float.isNaN(dy)) {
                        dy = this.remainingY;
                    }
                }
                // The move goes through translateImage and can be clamped there, but the remainder
                // is reduced by the requested amount, so the run still finishes.
                TouchImageView.translateImageOf(this.owner, dx, dy);
                this.remainingX -= dx;
                this.remainingY -= dy;
                if (this.remainingX == 0f && this.remainingY == 0f) {
                    this.stop();
                }
                if (!this.finished) {
                    this.owner.post(this);
                }
            }
        }

        /**
         * Stops running this {@link Runnable} instance.
         *
         */
        public void stop() {
            running = false;
            finished = true;
        }

        /**
         * Initialize a {@link SettleAnimator} instance and post the this on the view.
         *
         * @param dx The initial delta on the x-axis.
         * @param dy The initial delta on the y axis.
         * @return true if an instance is started successfully, false if it is already running.
         */
        public boolean start(float dx, float dy) {
            if (this.running) {
                return false;
            } else {
                this.startTime = -1L;
                remainingX = dx;
                remainingY = dy;
                finished = false;
                running = true;
                // The first step runs after K_SETTLE_DELAY, so the image rests where the finger
                // left it before it slides back.
                owner.postDelayed(this, K_SETTLE_DELAY);
                return true;
            }
        }
    }

    /**
     * This class manages a rotation animation for touch events.
     */
    public static class RotateAnimator implements Runnable {
        /**
         * Degrees applied so far in this animation, counting from 0 toward targetDegrees.
         */
        public float currentDegrees;
        /**
         * start spreads the rotation over 300 ms, so 90 degrees gives 0.3 per ms.
         */
        public float degreesPerMs;
        public long lastTime;
        public final TouchImageView owner;
        public boolean running;
        public float targetDegrees;
        public boolean cancelled;

        public RotateAnimator(TouchImageView owner) {
            this.owner = owner;
        }

        /**
         * Rotates an image based on a specified delta degrees.
         */
        @Override
        public void run() {
            if (cancelled) {
                return;
            } else if (currentDegrees != targetDegrees) {
                long time = System.currentTimeMillis();
                float dt = 0;
                if (lastTime != -1L) {
                    dt = time - lastTime;
                }
                // Step size follows elapsed time; the first frame has a dt of 0 and only records
                // the time.
                float dDegrees = degreesPerMs * dt;
                // The last step is trimmed so the total lands exactly on the target in either
                // direction; at 80 of 90 degrees, a 15-degree step becomes 10.
                if (currentDegrees < targetDegrees && currentDegrees + dDegrees > targetDegrees) {
                    dDegrees = targetDegrees - currentDegrees;
                } else if (currentDegrees > targetDegrees && currentDegrees + dDegrees < targetDegrees) {
                    dDegrees = targetDegrees - currentDegrees;
                }
                // Each step goes through rotateImage without animation, which adds it to rotation
                // and rebuilds drawMatrix with the rotationScale stored by the animated call.
                TouchImageView.rotateImageOf(owner, dDegrees, false);
                currentDegrees += dDegrees;
                if (currentDegrees == targetDegrees) {
                    stop();
                }
                lastTime = time;
            } else {
                stop();
            }
            if (!cancelled) {
                owner.post(this);
            }
        }

        /**
         * Stop running this {@link Runnable} instance.
         */
        public void stop() {
            running = false;
            cancelled = true;
        }

        /**
         * Initializes a {@link RotateAnimator} instance and posts the this on the view.
         *
         * @param degrees the degrees to rotate by. Will be added to the base rotation.
         */
        public void start(float degrees) {
            // A start while an animation runs is ignored.
            if (running) {
                return;
            }
            targetDegrees = degrees;
            degreesPerMs = degrees / 300.0F;
            currentDegrees = 0;
            lastTime = -1;
            cancelled = false;
            running = true;
            owner.post(this);
        }
    }
}
