/*
 * Overlays a blurred bitmap on a letterboxed work area and lets the user cut a clear circle (type
 * 101) or a rotated band (type 102) out of it by touch, while type 1 shows the overlay whole.
 * setAspectRatio loads the bitmap, computes workRect and sets default sizes from the view's width
 * and height, so it gives sensible values only after layout. Touches move the shape centre inside
 * workRect, a pinch scales radius or band height within minSize..maxSize, and two-finger rotation
 * sets angle. onDraw paints only while enabled is set; gestures and setBlurType switch it on, and
 * posted callbacks switch it off again.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanvorio.mmcameracts.R;

public class BlurTouchLayout extends FrameLayout {
    public float centerX;
    public float centerY;
    public float touchX;
    public float touchY;
    public int radius = 0;
    public float aspectRatio = 1;
    public int minSize;//圆半径最小size;
    /**
     * Full thickness of the band in type 102; reset and setDefaultRadius keep it at twice the
     * radius.
     */
    public int lineHeight = 100;
    public int maxSize;
    /**
     * Counts single-finger move events that jumped more than 80 px from the last followed point;
     * it is reset whenever a followed point lands inside workRect.
     */
    public int moveCount = 0;
    public float angle;//旋转角度
    public int defaultRadius;
    public PorterDuffXfermode clearMode;
    /**
     * Reference angle in degrees; during a two-finger move, angle is the current finger angle
     * minus this value.
     */
    public float startAngle;
    public Paint paint;
    /**
     * Gates every shape and overlay draw in onDraw.
     */
    public boolean enabled = false;
    /**
     * Makes the next updateRects recompute the default radius, the centre and the size limits from
     * the current width.
     */
    public boolean needsRefresh = false;
    /**
     * workRect is where the blur bitmap is stretched and the only area the centre may move into;
     * null makes updateRects fit it again.
     */
    public Rect bitmapRect, blurRect, workRect;
    public Bitmap blurBitmap;
    /**
     * Read by the delayed ACTION_UP callback to see whether a new gesture began within its 300 ms.
     */
    public int lastAction;//点击事件的最后一个action
    /**
     * Pointer distance at the last accepted pinch step; the new distance divided by it gives the
     * scale factor.
     */
    public double lastSpan;//手指距离
    // 0: none, 1: whole overlay, 101: circle, 102: band
    public int blurType;
    public OnMoveListener moveListener;

    public BlurTouchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // DST_OUT erases the destination wherever the shape is drawn, which cuts the clear hole
        // into the blur layer.
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint = new Paint();
        bitmapRect = new Rect();
        blurRect = new Rect();
        setWillNotDraw(false);//要重写onDraw，此方法必须加
    }

    public void setAspectRatio(float aspectRatio) {
        needsRefresh = true;
        this.aspectRatio = aspectRatio;
        // reset runs before updateRects, whose refresh block overwrites the centre and sizes reset
        // sets; what survives from reset is the zeroed angle, startAngle, moveCount and blurType.
        reset();
        if (blurBitmap == null) {
            // Decoded only while no bitmap is held; releaseBitmap clears it, so a later call
            // decodes it again.
            blurBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a5b);
        }
        workRect = null;
        this.updateRects();
    }

    public void reset() {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        touchX = centerX;
        touchY = centerY;
        lineHeight = (radius = defaultRadius) * 2;
        angle = startAngle = 0;
        moveCount = 0;
        blurType = 0;
    }

    public final void updateRects() {
        if (workRect == null) {
            workRect = new Rect();
            // aspectRatio is height over width. A view taller than that ratio gets full width and
            // vertical centring: for 1080x1920 and ratio 4/3, 1.78 > 1.33, so top = (1920 - 1440)
            // / 2 = 240 and bottom = 1680.
            if ((1.0f * getHeight()) / getWidth() <= aspectRatio) {
                workRect.left = (int) ((getWidth() - (1.0f * getHeight()) / aspectRatio) / 2);
                workRect.right = (int) (getWidth() - ((getWidth() - (1.0f * getHeight()) / aspectRatio) / 2));
                workRect.top = 0;
                workRect.bottom = getHeight();

            } else {
                workRect.top = (int) ((getHeight() - (1.0f * getWidth()) * aspectRatio) / 2);
                workRect.bottom = (int) (getHeight() - ((getHeight() - (1.0f * getWidth()) * aspectRatio) / 2));
                workRect.left = 0;
                workRect.right = getWidth();

            }

        }
        if (needsRefresh) {
            // For a 1080-px-wide view this gives radius 360, band 720, and limits 108..540 for the
            // radius and 108..1080 for the band.
            setDefaultRadius(1 * getWidth() / 3);
            centerX = 1 * getWidth() / 2;
            centerY = 1 * getHeight() / 2;
            touchX = centerX;
            touchY = centerY;
            minSize = 1 * getWidth() / 10;
            maxSize = 1 * getWidth() / 2;
            needsRefresh = false;
        }

    }

    /**
     * With showShapeEffect the shape is shown for 500 ms through a posted callback; without it
     * only the type changes and no redraw is requested.
     */
    public void setBlurType(int blurType, boolean showShapeEffect) {
        this.blurType = blurType;
        if (showShapeEffect) {
            enabled = true;
            invalidate();
            postDelayed(() -> {
                enabled = false;
                invalidate();
            }, 500);
        }

    }
    public void setBlurType(int blurType) {
        setBlurType(blurType,true);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Types 0 and 1 have no shape to move, so their touches are not consumed; every other type
        // consumes each event.
        if (blurType == 0 || blurType == 1)
            return false;
        lastAction = event.getActionMasked();
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                enabled = true;
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The midpoint of the first two pointers becomes the centre. startAngle is set
                // only when that midpoint lies in workRect, and subtracting the current angle lets
                // a new pinch continue the rotation rather than restart from zero.
                if (event.getPointerCount() > 1) {
                    touchX = (event.getX(0) + event.getX(1)) / 2;
                    touchY = (event.getY(0) + event.getY(1)) / 2;
                    if (moveTo(touchX, touchY)) {
                        if (startAngle == 0) {
                            startAngle = getFingerAngle(event);
                        } else
                            startAngle = getFingerAngle(event) - angle;

                    }
                    lastSpan = getFingerSpan(event);

                }
                break;
            // ACTION_UP comes only when the last finger lifts; the callback hides the shape after
            // 300 ms unless a newer event has replaced lastAction.
            case MotionEvent.ACTION_UP:
                if(moveListener!=null)
                    moveListener.onMove();
                postDelayed(()->{
                    enabled = lastAction!= MotionEvent.ACTION_UP;
                    invalidate();
                },300);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // small moves follow directly, large jumps only after several events
                    boolean move = true;
                    if (Math.abs(touchY - event.getY()) > 80 || Math.abs(touchX - event.getX()) > 80)
                        move = ++moveCount > 3;
                    if (move) {
                        touchX = event.getX();
                        touchY = event.getY();
                        // A point outside workRect leaves the centre and moveCount unchanged, but
                        // touchX and touchY still take it.
                        if (moveTo(touchX, touchY)) {
                            invalidate();
                            moveCount = 0;
                        }
                    }
                    break;
                } else if (event.getPointerCount() >= 2) {
                    // lastSpan and startAngle must already have been set on ACTION_POINTER_DOWN
                    // for the scale and the angle to be meaningful.
                    double nowSpan = getFingerSpan(event);
                    touchX = (event.getX(0) + event.getX(1)) / 2;
                    touchY = (event.getY(0) + event.getY(1)) / 2;
                    if (moveTo(touchX, touchY)) {
                        angle = getFingerAngle(event) - startAngle;
                        // Example: span growing from 200 to 250 px gives 1.25, so radius 360
                        // becomes 450 before clamping.
                        float scale = (float) (nowSpan / lastSpan);
                        switch (blurType) {
                            case 101:
                                setRadius((int) ((getRadius()) * scale));
                                break;
                            case 102:
                                setLineHeight((int) (getLineHeight() * scale));
                                break;
                        }
                        // Updated only on accepted steps, so after the midpoint leaves workRect
                        // the next accepted step scales against the last accepted span.
                        lastSpan = nowSpan;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (blurType) {
            case 101:
                if (enabled)
                    drawCircleBlur(canvas);
                break;
            case 102:
                if (enabled)
                    drawRectBlur(canvas);
                break;
            case 1:
                if (enabled) {
                    paint.setXfermode(null);
                    drawBlurBitmap(canvas, paint);

                }
                break;
        }
    }

    public final void drawCircleBlur(Canvas canvas) {
        // The offscreen layer makes the DST_OUT circle erase only the blur, not what is already on
        // the canvas; restoring composites the holed blur on top.
        int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // The shared paint may still carry clearMode from the previous frame, so it is cleared
        // before the blur is drawn.
        paint.setXfermode(null);
        drawBlurBitmap(canvas, paint);
        paint.setXfermode(clearMode);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.restoreToCount(layerId);
    }

    /**
     * Straight-line distance between pointers 0 and 1; needs at least two pointers.
     */
    public final double getFingerSpan(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Direction from pointer 1 to pointer 0 in degrees, from -180 to 180; pointer 0 at (200,100)
     * and pointer 1 at (100,100) give 0, and swapped they give 180.
     */
    public final float getFingerAngle(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    public final void drawRectBlur(Canvas canvas) {
        int screenSize = getWidth() > getHeight() ? getWidth() : getHeight();
        int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        paint.setXfermode(null);
        drawBlurBitmap(canvas, paint);
        canvas.rotate(angle, centerX, centerY);
        paint.setXfermode(clearMode);
        // The band is laid out horizontally through centerY, reaching from -2 to 2 times the
        // larger view side, and the rotation above turns it by angle about the centre.
        blurRect.set(-2 * screenSize, (int) (centerY - lineHeight / 2), 2 * screenSize, (int) (centerY + lineHeight / 2));
        canvas.drawRect(blurRect, paint);
        canvas.restoreToCount(layerId);

    }

    /**
     * Stretches the whole bitmap into workRect regardless of the bitmap's own proportions;
     * workRect must already have been built by updateRects.
     */
    public final void drawBlurBitmap(Canvas canvas, Paint paint) {
        if (blurBitmap == null)
            return;
        bitmapRect.set(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight());
        canvas.drawBitmap(blurBitmap, bitmapRect, workRect, paint);
    }

    public Rect getWorkRect() {
        return this.workRect;
    }

    public final boolean moveTo(float x, float y) {
        // Coordinates are truncated to int, and Rect.contains excludes the right and bottom edges,
        // so x = 1079.6 is tested as 1079.
        if (workRect.contains((int) x, (int) y)) {
            centerX = x;
            centerY = y;
            return true;
        }
        return false;
    }

    public void setDefaultRadius(int defaultRadius) {
        this.defaultRadius = defaultRadius;
        radius = defaultRadius;
        lineHeight = 2 * defaultRadius;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Clamps to minSize..maxSize; both stay 0 until updateRects has run its refresh, so until then
     * any value gives 0.
     */
    public void setRadius(int radius) {
        if (radius < minSize) {
            this.radius = minSize;
        } else if (radius > maxSize) {
            this.radius = maxSize;
        } else
            this.radius = radius;
        invalidate();
    }

    public float getAngle() {
        return angle;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * The band may range from minSize to twice maxSize, matching the largest circle's diameter.
     */
    public void setLineHeight(int lineHeight) {
        if (lineHeight < minSize) {
            this.lineHeight = minSize;
        } else if (lineHeight > maxSize * 2) {
            this.lineHeight = 2 * maxSize;
        } else
            this.lineHeight = lineHeight;
        invalidate();

    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;

    }

    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public interface OnMoveListener {
        void onMove();
    }

    /**
     * Sets the shape without bounds checks or a redraw; a zero radius or lineHeight keeps the
     * current value, while the centre and angle are replaced on every call.
     */
    public void configure(int centerX, int centerY, int radius, int lineHeight, float angle) {
        this.centerX = centerX;
        this.centerY = centerY;
        if (radius != 0)
            this.radius = radius;
        if (lineHeight != 0)
            this.lineHeight = lineHeight;
        this.angle = angle;

    }
    /**
     * Once nulled, drawBlurBitmap skips drawing and setAspectRatio decodes a fresh bitmap.
     */
    public void releaseBitmap(){
        if(blurBitmap!=null){
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }
}
