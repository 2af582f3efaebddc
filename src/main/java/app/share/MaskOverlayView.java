/*
 * Shows a photo fitted inside the view, with a two-layer template that the user can drag, pinch
 * and rotate over it. When a template other than "Original" is chosen and a subject mask exists,
 * drawing stacks the layers so the back layer sits behind the segmented subject and the front
 * layer sits over everything. The subject mask comes from ImageSegmenter: its alpha is turned into
 * a red mask in the background, then combined with the photo on the UI thread. buildResultBitmap
 * repeats the same compositing at the photo's full resolution, mapping the on-screen template
 * matrix into photo pixels.
 */
package app.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import bolts.Task;

import app.crop2.ImageSegmenter;
import app.material.adapter.EffectMaterial;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Draws a template over a photo, with the segmented subject kept in front of it.
 * The template can be dragged, pinched and rotated.
 */
public final class MaskOverlayView extends View {


    /**
     * Finger distance and angle captured when the second finger lands; later move events are
     * measured relative to these.
     */
    public float startSpacing;
    public float startAngle;
    /**
     * A point in the template's own coordinates that lands on the photo's centre when the template
     * is placed; it is mapped through the saved matrix to find the rotation pivot.
     */
    public float originX;

    public float originY;
    public float touchStartX;
    public float touchStartY;
    // 1 = drag, 2 = pinch/rotate, -1 = ignored
    public int touchMode = 1;
    /**
     * Scratch buffer for mapping originX/originY through a matrix.
     */
    public final float[] pointBuffer = new float[2];
    /**
     * Midpoint of the first two fingers, used as the pinch-scale pivot.
     */
    public final PointF pivot = new PointF();
    /**
     * Screen area the photo is fitted into. It stays empty until onDraw computes it, and setBitmap
     * empties it so the next draw refits the photo.
     */
    public final Rect destRect = new Rect();
    public final Rect srcRect = new Rect();
    public final Paint paint = new Paint();
    public final PorterDuffXfermode dstAtopMode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
    public final PorterDuffXfermode dstOverMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
    public final Matrix imageMatrix = new Matrix();
    /**
     * Snapshot of imageMatrix taken at each gesture start; every move rebuilds imageMatrix from
     * it, so changes never pile up between events.
     */
    public final Matrix savedMatrix = new Matrix();
    /**
     * Scratch array reused for reading matrix values; buildResultBitmap overwrites it.
     */
    public final float[] matrixValues = new float[9];
    public EffectMaterial spiralItem;
    public Bitmap baseBitmap;
    public Bitmap redMask;
    /**
     * Back template layer, drawn with DST_OVER so it falls behind the subject cut-out.
     */
    public Bitmap firstBitmap;
    /**
     * Front template layer, drawn with a null paint (normal source-over), so it covers the subject
     * too.
     */
    public Bitmap secondBitmap;

    public MaskOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Captures baseBitmap now, so the background work and the composite use the same photo even if
     * setBitmap runs again meanwhile.
     */
    private void setRegMask(final Bitmap bitmap) {
        Bitmap base = baseBitmap;
        if (base == null) {
            return;
        }
        Task.callInBackground(() -> buildRedMask(base, bitmap))
                .continueWith(task -> composeResult(MaskOverlayView.this, base, task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Runs on the UI thread executor. A null result (no clearly opaque pixel) leaves redMask
     * unchanged. An alpha result is drawn with DST_IN over a copy of the photo, so redMask becomes
     * the photo cut to the subject's alpha, and the red bitmap is then recycled.
     */
    public static final Unit composeResult(MaskOverlayView maskOverlayView, Bitmap bitmap, Task<Bitmap> task) {
        Intrinsics.checkNotNullParameter(maskOverlayView, "this$0");
        Intrinsics.checkNotNullParameter(bitmap, "$bm");
        Bitmap bitmapResult = task.getResult();
        if (bitmapResult != null) {
            if (bitmapResult.hasAlpha()) {
                Bitmap bitmapNew = Bitmap.createBitmap(bitmapResult.getWidth(), bitmapResult.getHeight(), Bitmap.Config.ARGB_8888);
                if (bitmapNew != null) {
                    maskOverlayView.paint.reset();
                    Canvas canvas = new Canvas(bitmapNew);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, maskOverlayView.paint);
                    maskOverlayView.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(bitmapResult, 0.0f, 0.0f, maskOverlayView.paint);
                    maskOverlayView.redMask = bitmapNew;
                    bitmapResult.recycle();
                    maskOverlayView.postInvalidate();
                }
            } else {
                maskOverlayView.redMask = bitmapResult;
                maskOverlayView.postInvalidate();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Static bridge that lets the segmentation callback reach the private setRegMask.
     */
    public static final void applyRegMask(MaskOverlayView maskOverlayView, Bitmap bitmap) {
        maskOverlayView.setRegMask(bitmap);
    }

    // Turns the segmentation alpha into a red mask; null when no pixel is clearly opaque.
    public static final Bitmap buildRedMask(Bitmap bitmap, Bitmap combo) {
        Intrinsics.checkNotNullParameter(bitmap, "$bm");
        // Buffer size comes from the photo's size, not from combo's.
        int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
        boolean hasSolid = false;
        if (combo != null) {
            combo.getPixels(data, 0, combo.getWidth(), 0, 0, combo.getWidth(), combo.getHeight());
        }
        int index = 0;
        for (int i = data.length - 1; index <= i; i = i) {
            int nextIndex = index + 1;
            int alpha = Color.alpha(data[index]);
            if (alpha > 200) {
                hasSolid = true;
            }
            if (alpha > 20) {
                data[index] = Color.argb(alpha, 0xFF, 0, 0);
            } else {
                data[index] = Color.argb(0, 0xFF, 0, 0);
            }
            if (nextIndex > i) {
                break;
            }
            index = nextIndex;
        }
        return hasSolid ? Bitmap.createBitmap(data, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888) : null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Bitmap bitmap = baseBitmap;
        if (bitmap == null) {
            return;
        }
        if (destRect.isEmpty()) {
            // Photo height per unit width.
            float intrinsicHeight = bitmap.getHeight() * 1.0f / bitmap.getWidth();
            int height = getBottom() - getTop();
            int width = getRight() - getLeft();
            // When the view is relatively shorter than the photo, height limits the fit and
            // margins go left and right. Example: a 1000x2000 photo (ratio 2) in a 1080x1920 view
            // (ratio 1.78): the width used is 960, dx is 60, and destRect becomes
            // (60,0,1020,1920).
            if ((height * 1.0f) / width <= intrinsicHeight) {
                int dx = (int) ((width - (height / intrinsicHeight)) / 2);
                destRect.set(dx, 0, width - dx, height);
            } else {
                int dy = (int) ((height - (width * intrinsicHeight)) / 2);
                Rect rect = destRect;
                rect.set(0, dy, width, height - dy);
            }
        }
        paint.reset();
        canvas.drawColor(Color.WHITE);
        // An offscreen layer keeps the xfermodes below from blending with the white background.
        int layer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null);
        canvas.drawBitmap(bitmap, srcRect, destRect, paint);
        EffectMaterial spiral = spiralItem;
        String itemName = null;
        if (spiral != null) {
            itemName = spiral.getTitle();
        }
        if (spiral != null && !Intrinsics.areEqual(itemName, "Original")) {
            Bitmap mask2 = redMask;
            if (mask2 != null) {
                // With DST_ATOP over the opaque photo, only the photo pixels under the mask's
                // alpha remain, which isolates the subject.
                paint.setXfermode(dstAtopMode);
                canvas.drawBitmap(mask2, srcRect, destRect, paint);
                // From here on, drawing with paint goes behind what is already in the layer.
                paint.setXfermode(dstOverMode);
            }
            canvas.save();
            // Keeps template layers inside the photo's area.
            canvas.clipRect(destRect);
            Bitmap back = firstBitmap;
            if (back != null) {
                canvas.drawBitmap(back, this.imageMatrix, paint);
            }
            Bitmap front = secondBitmap;
            if (front != null) {
                canvas.drawBitmap(front, this.imageMatrix, null);
            }
            canvas.restore();
            if (redMask != null) {
                // Redrawn behind everything with DST_OVER, the full photo fills the areas the
                // template does not cover.
                canvas.drawBitmap(bitmap, srcRect, destRect, paint);
            }
            canvas.restoreToCount(layer);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Masked action: 0 is down, 2 is move, 5 is a second pointer down. Any other action (such
        // as up) sets mode -1 and returns false, so moves do nothing until the next down.
        int pointerCount = motionEvent.getAction() & 255;
        if (pointerCount != 0) {
            if (pointerCount != 2) {
                if (pointerCount == 5) {
                    touchMode = 2;
                    savedMatrix.set(imageMatrix);
                    startSpacing = getSpacing(motionEvent);
                    startAngle = getAngle(motionEvent);
                } else {
                    touchMode = -1;
                    return false;
                }
            } else {
                int mode = touchMode;
                if (mode != 1) {
                    if (mode == 2) {
                        float space = getSpacing(motionEvent) / startSpacing;
                        // Difference from the angle at gesture start, in degrees, reduced by %
                        // 360.
                        float dAngle = (getAngle(motionEvent) - startAngle) % 360;
                        updatePivot(motionEvent);
                        imageMatrix.set(savedMatrix);
                        float[] point = pointBuffer;
                        point[0] = originX;
                        point[1] = originY;
                        imageMatrix.mapPoints(point);
                        // Rotation turns around where the template's origin point sat at gesture
                        // start, not around the fingers.
                        imageMatrix.postRotate(dAngle, pointBuffer[0], pointBuffer[1]);
                        // Reads the absolute first matrix entry. Under rotation this is scale
                        // times cosine, not the pure scale.
                        float imgScale = Math.abs(getMatrixScaleX(imageMatrix));

                        // Growing is allowed only while below 5 and shrinking only while above
                        // 0.2. The check runs before scaling, so one step can overshoot: 4.9 times
                        // 1.5 gives 7.35.
                        if (space > 1.0f && imgScale < 5.0f || space < 1.0f && imgScale > 0.2f) {
                            imageMatrix.postScale(space, space, pivot.x, pivot.y);
                        }
                        invalidate();
                    }
                } else {
                    imageMatrix.set(savedMatrix);
                    // Translation is the total offset from the down position, applied to the
                    // snapshot.
                    imageMatrix.postTranslate(motionEvent.getX() - touchStartX, motionEvent.getY() - touchStartY);
                    invalidate();
                }
            }
        } else {
            savedMatrix.set(imageMatrix);
            touchStartX = motionEvent.getX();
            touchStartY = motionEvent.getY();
            touchMode = 1;
        }
        return true;
    }

    /**
     * Angle of the vector from pointer 1 to pointer 0, in (-180,180] degrees. Example: pointer 0
     * at (0,0) and pointer 1 at (100,100) gives atan2(-100,-100) = -135. With fewer than two
     * pointers it returns 0.
     */
    public final float getAngle(MotionEvent motionEvent) {
        float offsetAngle = 0.0f;
        if (motionEvent.getPointerCount() >= 2) {
            double deltaX = motionEvent.getX() * 1.0d;
            double deltaX2 = motionEvent.getX(1) * 1.0d;
            double deltaY = motionEvent.getY() * 1.0d;
            double deltaY2 = motionEvent.getY(1) * 1.0d;
            offsetAngle = (float) Math.toDegrees(Math.atan2(deltaY - deltaY2, deltaX - deltaX2));
        }
        return offsetAngle;
    }

    /**
     * Straight-line distance between pointers 0 and 1. For example, a 30 by 40 offset gives 50.
     * With fewer than two pointers it returns 0.
     */
    public final float getSpacing(MotionEvent motionEvent) {
        float length = 0.0f;
        if (motionEvent.getPointerCount() >= 2) {
            double deltaX = motionEvent.getX() * 1.0d;
            double deltaX2 = motionEvent.getX(1) * 1.0d;
            double deltaY = motionEvent.getY() * 1.0d;
            double deltaY2 = motionEvent.getY(1) * 1.0d;
            length = (float) Math.sqrt(Math.pow(deltaX - deltaX2, 2.0d) + Math.pow(deltaY - deltaY2, 2.0d));
        }
        return length;
    }

    /**
     * Hides the view and releases the template layers. Clearing spiralItem lets a later
     * setSpiralItem with the same material pass its equality check and reload.
     */
    public final void clear() {
        setVisibility(View.GONE);
        Bitmap bitmap = firstBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.firstBitmap = null;
        Bitmap front = secondBitmap;
        if (front != null) {
            front.recycle();
        }
        this.secondBitmap = null;
        imageMatrix.reset();
        ArraysKt.fill(matrixValues, 0.0f, 0, matrixValues.length);
        spiralItem = null;
    }

    public final float getMatrixScaleX(Matrix matrix) {
        matrix.getValues(this.matrixValues);
        return matrixValues[0];
    }

    /**
     * Does nothing when the same bitmap is passed again. With isMask false, any old mask is
     * dropped and segmentation starts; with isMask true, the bitmap itself serves as the mask.
     */
    public final void setBitmap(Bitmap bitmap, boolean isMask) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        if (!Intrinsics.areEqual(baseBitmap, bitmap)) {
            baseBitmap = bitmap;
            destRect.setEmpty();
            srcRect.setEmpty();
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (!isMask) {
                redMask = null;
                generateMask();
            } else {
                redMask = bitmap;
            }
        }
    }

    public final void show() {
        setVisibility(View.VISIBLE);
    }

    public final void setSpiralItem(EffectMaterial spiralResource) {
        Intrinsics.checkNotNullParameter(spiralResource, "spiral");
        if (Intrinsics.areEqual(spiralItem, spiralResource)) {
            return;
        }
        spiralItem = spiralResource;
        // Decoding runs on the calling thread; either layer may come back null.
        firstBitmap = BitmapFactory.decodeFile(spiralResource.getBackPath());
        secondBitmap = BitmapFactory.decodeFile(spiralResource.getFrontPath());
        imageMatrix.reset();
        ArraysKt.fill(matrixValues, 0.0f, 0, matrixValues.length);
        Bitmap spiralBitmap = firstBitmap;
        if (spiralBitmap == null) {
            spiralBitmap = secondBitmap;
        }
        if (spiralBitmap != null) {
            // Centres the back layer (or the front layer if there is no back) in the view.
            float translateX = (getWidth() - spiralBitmap.getWidth()) / 2.0f;
            float translateY = (getHeight() - spiralBitmap.getHeight()) / 2.0f;
            imageMatrix.postTranslate(translateX, translateY);
            // originX/originY are chosen so that mapping them through the translation gives the
            // photo's centre.
            originX = destRect.centerX() - translateX;
            originY = destRect.centerY() - translateY;
        }
        // Then shrinks to 80% around the view centre, which keeps the centred template centred.
        imageMatrix.postScale(0.8f, 0.8f, getWidth() / 2.0f, getHeight() / 2.0f);
        invalidate();
    }

    public final void generateMask() {
        Bitmap bitmap = baseBitmap;
        if (bitmap == null) {
            return;
        }
        // Only a successful segmentation feeds a mask; failure leaves redMask null.
        ImageSegmenter.INSTANCE.segment(bitmap,(success, data, bmp) -> {
            if (success) {
                applyRegMask(MaskOverlayView.this, bmp);
            }
            return Unit.INSTANCE;
        });
    }

    public final Bitmap buildResultBitmap() {
        Bitmap result = null;
        // With no template layer to draw, null is returned.
        if (firstBitmap == null && secondBitmap == null) {
            return null;
        }
        Bitmap baseBitmap = this.baseBitmap;
        if (baseBitmap == null) {
            return null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (createBitmap != null) {
            Canvas canvas = new Canvas(createBitmap);
            paint.reset();
            int count = canvas.saveLayer(0.0f, 0.0f, baseBitmap.getWidth() * 1.0f, baseBitmap.getHeight() * 1.0f, null);
            canvas.drawBitmap(baseBitmap, 0.0f, 0.0f, paint);
            Bitmap mask = redMask;
            if (mask != null) {
                paint.setXfermode(dstAtopMode);
                canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
                paint.setXfermode(dstOverMode);
            }
            canvas.save();
            // Map the on-screen template matrix into the bitmap's own coordinates
            float scale = baseBitmap.getWidth() * 1.0f / destRect.width();
            this.imageMatrix.getValues(this.matrixValues);
            float[] values = matrixValues;
            float localScaleX = values[0] * scale;
            // Translation is measured from destRect's corner and then scaled. Example: values[2]
            // of 160 with left 60 and scale 3 gives 300.
            float localTransX = (values[2] - destRect.left) * scale;
            float localTransY = (values[5] - destRect.top) * scale;
            float localSkewY = values[1] * scale;
            float localSkewX = values[3] * scale;
            values[0] = localScaleX;
            // The scale diagonal reuses values[0], which matches values[4] for the uniform scale
            // and rotation the gestures produce.
            values[4] = localScaleX;
            values[2] = localTransX;
            values[5] = localTransY;
            values[1] = localSkewY;
            values[3] = localSkewX;
            // A separate matrix holds the bitmap-space values, so the on-screen template stays put.
            Matrix exportMatrix = new Matrix();
            exportMatrix.setValues(values);
            Bitmap back = firstBitmap;
            if (back != null) {
                canvas.drawBitmap(back, exportMatrix, paint);
            }
            Bitmap front = secondBitmap;
            if (front != null) {
                canvas.drawBitmap(front, exportMatrix, null);
            }
            canvas.restore();
            if (redMask != null) {
                // As in onDraw, the full photo goes behind the composite with DST_OVER.
                canvas.drawBitmap(baseBitmap, 0.0f, 0.0f, paint);
            }
            canvas.restoreToCount(count);
            result = createBitmap;
        }
        return result;
    }

    /**
     * Needs at least two pointers; it is only called in pinch mode, which starts on a
     * second-pointer down.
     */
    public final void updatePivot(MotionEvent motionEvent) {
        float x0 = motionEvent.getX(0);
        float x1 = motionEvent.getX(1);
        float y0 = motionEvent.getY(0);
        float y1 = motionEvent.getY(1);
        pivot.set((x0 + x1) / 2.0f, (y0 + y1) / 2.0f);
    }
}
