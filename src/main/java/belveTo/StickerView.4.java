package belveTo;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.graphics.mask.config.AdConfig;
import app.camera.core.preview.BackgroundLayerElement;
import app.share.EditLayer;
import app.editor.graphics.mask.brush.IdGenerator;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.LayerTransformListener;
import app.editor.graphics.mask.brush.layer.BitmapProvider;
import app.editor.graphics.mask.brush.layer.BrushState;
import app.editor.graphics.mask.brush.layer.DefaultSticker;
import app.editor.graphics.mask.brush.layer.ExecutorHolder;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.TouchDrawableLayer;
import app.editor.graphics.mask.brush.shape.MaskShape;
import app.camera.menu.BitmapCacheManager;
import app.editor.graphics.mask.util.widget.SeekBarAdjuster;

public class StickerView extends View implements EditLayer {

    public int edgeMargin;
    public MaskLayer mainSticker;
    public Paint backgroundPaint;
    public int originY;
    public float touchStartX;
    public Paint borderPaint;
    public LayerTransformListener transformListener;
    public float regionWidth;
    public int rightEdge;
    public float centerY;
    public TouchDrawableLayer drawerAlt;
    public TouchDrawableLayer drawerMain;
    public SeekBarAdjuster seekAdjuster;
    public BrushState brushState;
    public float centerX;
    public BitmapProvider hoverSticker;
    public Bitmap backgroundBitmap;
    public int offsetX;
    public float touchStartY;
    public GestureDetector gestureDetector;
    public AdConfig adConfig;
    public int borderWidth;
    public DefaultSticker defaultSticker;
    public TouchDrawableLayer touchLayer;
    public boolean editing;
    public LayerOperationListener operationListener;
    public float minScale;
    public float baseScale;
    public float regionHeight;
    public boolean clearOnReset;
    public boolean flipped;
    public BitmapShader shader;
    public int editMode = 0;
    public int iconSize = 0;
    public int iconOffset = 0;
    public final List<BitmapProvider> stickers = new ArrayList<>();
    public final Matrix savedMatrix = new Matrix();
    public final Matrix currentMatrix = new Matrix();
    public final Paint clearPaint = new Paint();
    public PointF midPoint = new PointF();
    public float startDistance = 0.0F;
    public float startRotation = 0.0F;
    public int pointerCount = 0;
    public BitmapProvider selected = createInitialSelection();
    public BackgroundLayerElement backgroundLayer = new BackgroundLayerElement();
    public Point touchPoint = new Point();
    public Point anchorPoint = new Point();
    public int graffitiMode = 0;
    public final ValueAnimator animator = ValueAnimator.ofInt(0, animationDuration);
    public final Matrix shaderMatrix = new Matrix();
    public final int touchSlop;
    public boolean dragEnabled;
    public boolean pendingRedraw;

    // Places the anchor at the top-left of the display rect, or at its top-right
    // when the touch point lies near the top-left corner.
    public final void updateAnchor() {
        RectF rect = getDisplayRect();
        // A display rect that starts off-screen is pinned to the view edge. For example, with
        // iconOffset 10 and iconSize 40, x becomes 30 instead of a negative value.
        int x = rect.left < 0 ? (iconOffset + (iconSize / 2)) : ((int) rect.left + iconOffset + (iconSize / 2));
        int y = rect.top < 0 ? (iconOffset + (iconSize / 2)) : ((int) rect.top + iconOffset + (iconSize / 2));
        // If the touch is inside the icon's area, enlarged by 5 offsets, the anchor moves to the
        // right edge so it is not covered by the finger.
        if ((touchPoint.y < y + iconSize / 2 + iconOffset * 5) && touchPoint.x < x + iconSize / 2 + iconOffset * 5) {
            x = rect.right > getWidth()
                    ? (getWidth() - iconOffset - (iconSize / 2))
                    : ((int) rect.right - iconOffset - (iconSize / 2));
        }
        anchorPoint.x = x;
        anchorPoint.y = y;
    }

    @Override
    public boolean elevateSticker(BitmapProvider sticker) {
        if (sticker == null) {
            selected = null;
            setSelectMode(0);
            invalidate();
            return false;
        }
        // The main and default stickers are accepted without being in the stickers list.
        if (sticker == mainSticker || sticker == defaultSticker) {
            selected = sticker;
            setSelectMode(1);
            invalidate();
            return true;
        }
        // A list entry matches either by identity or when its getId equals the sticker's
        // getLayerId. The first match wins.
        int id = sticker.getLayerId();
        for (BitmapProvider s : stickers) {
            if (s == sticker) {
                selected = sticker;
                setSelectMode(1);
                invalidate();
                return true;
            }
            if (s.getId() == id) {
                selected = sticker;
                setSelectMode(1);
                invalidate();
                return true;
            }
        }
        // Anything not found clears the selection and returns false.
        selected = null;
        setSelectMode(0);
        invalidate();
        return false;
    }

    @Override
    public void applyFit(BitmapProvider sticker) {
        RectF rect = getDisplayRect();
        // Only the x scale is kept and is applied to both axes. setTranslate discards any rotation
        // or skew before the sticker is moved to the display rect's top.
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float x = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_X);
        sticker.getMatrix().setTranslate(x, rect.top);
        sticker.getMatrix().postScale(scale, scale, x, rect.top);
        transformListener.onTransformChanged(sticker, sticker.getMatrix());
    }

    @Override
    public void elevateBackground() {
        if (backgroundBitmap != null) {
            // Every call makes a new cache key, so each snapshot is stored under its own entry
            // rather than replacing the last one.
            backgroundLayer.cacheKey = String.valueOf(IdGenerator.next());
            BitmapCacheManager.getInstance().putBitmap(backgroundLayer.cacheKey, backgroundBitmap);
        }
    }

    public final void initView() {
        seekAdjuster = new SeekBarAdjuster(this);
        if (adConfig != null) {
            seekAdjuster.setAdConfig(adConfig);
        }
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.bl));

        brushState = new BrushState();

        clearPaint.setAntiAlias(true);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStyle(Paint.Style.FILL);
        // SRC_OUT with a transparent colour keeps only destination pixels outside the drawn shape,
        // so drawing with this paint clears the shape's area.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    public final boolean handlePointerMove(MotionEvent event, float lastX, float lastY, float currentX, float currentY) {
        // A flag is true when the delta along that axis is within touchSlop. The branch chosen
        // sets brushState.mode to 3 when both deltas are small, 1 or 2 when only one is small, and
        // returns false when neither is.
        boolean horizontal = Math.abs(lastX - currentX) <= touchSlop;
        boolean vertical = Math.abs(lastY - currentY) <= touchSlop;
        if (horizontal && vertical) {
            brushState.y = currentY;
            brushState.x = currentX;
            currentMatrix.postTranslate(currentX - lastX, currentY - lastY);
            if (brushState.mode != 3) {
                brushState.mode = 3;
                touchStartX = event.getX();
                touchStartY = event.getY();
                // savedMatrix is snapshotted only when the mode changes, so later moves in the
                // same mode keep the same reference.
                savedMatrix.set(currentMatrix);
            }
            return true;
        } else if (vertical) {
            brushState.y = currentY;
            currentMatrix.postTranslate(0.0f, currentY - lastY);
            if (brushState.mode != 1) {
                brushState.mode = 1;
                touchStartX = event.getX();
                touchStartY = event.getY();
                savedMatrix.set(currentMatrix);
            }
            return true;
        } else if (horizontal) {
            brushState.x = currentX;
            currentMatrix.postTranslate(currentX - lastX, 0.0f);
            if (brushState.mode != 2) {
                brushState.mode = 2;
                touchStartX = event.getX();
                touchStartY = event.getY();
                savedMatrix.set(currentMatrix);
            }
            return true;
        }
        return false;
    }

    public final void drawCropBorder(Canvas canvas) {
        if (graffitiMode == 0) return;
        // The loupe is skipped while the touch centre is within half of edgeMargin of any view
        // edge.
        if (centerX <= edgeMargin / 2.0) return;
        if (centerX >= getWidth() - edgeMargin / 2.0) return;
        if (centerY <= edgeMargin / 2.0) return;
        if (centerY >= getHeight() - edgeMargin / 2.0) return;
        Bitmap bitmap = getGraffitiBitmap();
        if (bitmap == null) return;
        if (!flipped) {
            canvas.drawRect(offsetX, originY, offsetX + regionWidth, originY + regionHeight, backgroundPaint);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            shaderMatrix.reset();
            // Each move builds a 2x magnification from scratch. Scaling by 2 about pivot p sends a
            // point x to 2x - p. With p = 2*centerX - regionWidth/2 - offsetX, the touch centre
            // lands at offsetX + regionWidth/2, the middle of the region. So the touched spot
            // always appears centred in the loupe.
            shaderMatrix.postScale(2.0f, 2.0f,
                    2.0f * centerX - regionWidth / 2.0f - offsetX,
                    2.0f * centerY - regionHeight / 2.0f - originY);
            paint.getShader().setLocalMatrix(shaderMatrix);
            // The border is left showing because the magnified image is inset by borderWidth on
            // every side of the backgroundPaint rectangle.
            int absLeft = offsetX + borderWidth;
            int absTop = originY + borderWidth;
            float absRight = regionWidth - borderWidth + offsetX;
            float absBottom = regionHeight - borderWidth + originY;
            canvas.drawRect(absLeft, absTop, absRight, absBottom, paint);
        } else {
            canvas.drawRect(rightEdge - regionWidth - offsetX, originY,
                    rightEdge - offsetX, originY + regionHeight, backgroundPaint);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            shaderMatrix.reset();
            // Mirrored placement against rightEdge. The pivot is chosen so that centerX still maps
            // to the middle of the region, which spans rightEdge - offsetX - regionWidth to
            // rightEdge - offsetX.
            shaderMatrix.postScale(2.0f, 2.0f,
                    2.0f * centerX + regionWidth / 2.0f - (rightEdge - offsetX),
                    2.0f * centerY - regionHeight / 2.0f - originY);
            paint.getShader().setLocalMatrix(shaderMatrix);
            float absLeft = rightEdge - regionWidth - offsetX + borderWidth;
            int absTop = originY + borderWidth;
            int absRight = rightEdge - offsetX - borderWidth;
            float absBottom = regionHeight - borderWidth + originY;
            canvas.drawRect(absLeft, absTop, absRight, absBottom, paint);
        }
    }

    /**
     * The main and default stickers are checked first, then list entries. The search goes one
     * level into ExecutorHolder children. Returns null if nothing matches.
     */
    public final BitmapProvider findById(int id) {
        if (mainSticker != null && mainSticker.getId() == id) {
            return mainSticker;
        }
        if (defaultSticker != null && defaultSticker.getId() == id) {
            return defaultSticker;
        }
        for (BitmapProvider s : stickers) {
            if (s.getId() == id) {
                return s;
            }
            if (s instanceof ExecutorHolder) {
                BitmapProvider c = ((ExecutorHolder) s).getChildSticker();
                if (c != null && c.getId() == id) {
                    return c;
                }
            }
        }
        return null;
    }

    public boolean handleTouch(MotionEvent event) {
        if (editing) {
            return super.onTouchEvent(event);
        }
        // These checks run in order and pass events to the default View handling. The null
        // touch-area test must come before the touch-area mode check further down, which
        // dereferences it.
        if (selected != null && selected.isProtected()) {
            return super.onTouchEvent(event);
        }
        if (selected != null && selected.hidden) {
            return super.onTouchEvent(event);
        }
        if (selected != null && selected.getTouchArea() == null) {
            return super.onTouchEvent(event);
        }
        if (selected instanceof MaskLayer && editMode != 2) {
            return super.onTouchEvent(event);
        }
        if (selected != null && selected.getTouchArea().mode == 1
                && backgroundLayer.mode == 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (handleDown(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (selected != null) {
                    startDistance = getSpacing(event);
                    startRotation = getRotation(event);
                    midPoint = getMidPoint(event);
                    // A second finger starts a two-pointer gesture only when it does not land on a
                    // handle.
                    if (selected != null && findTouchedHandle() == null) {
                        pointerCount = 2;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    handleDrag(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The mask shape receives the up event before brushState.finish, so it sees the
                // stroke while it is still open.
                if (selected != null && dragEnabled) {
                    if (touchLayer != null && touchLayer.getDrawable() instanceof MaskShape) {
                        touchLayer.dispatchTouch(this, event);
                    }
                    brushState.finish();
                    handleUp(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger after a two-pointer gesture reports the selection as removed.
                // pointerCount is reset on every pointer-up.
                if (pointerCount == 2 && selected != null && operationListener != null) {
                    operationListener.onRemoved(selected);
                    pointerCount = 0;
                    return true;
                }
                pointerCount = 0;
                break;
        }
        return false;
    }

    public void rotateAndScale(@Nullable BitmapProvider sticker, @NonNull MotionEvent event) {
        if (sticker == null) return;
        float newDistance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float newRotation = angleBetween(midPoint.x, midPoint.y, event.getX(), event.getY());
        // Smallest allowed scale, capped at 1. For example, baseScale 100 and a 200x300 bitmap
        // give 100*1.5/200 = 0.75.
        minScale = Math.min(1.0f,
                baseScale * 3.0f / 2.0f / Math.min(sticker.getBitmapWidth(), sticker.getBitmapHeight()));
        float currentScale = getScale(savedMatrix);
        // Growing is always allowed. Shrinking is allowed only while the saved scale is above
        // minScale, so a sticker already at the floor cannot go smaller.
        if (newDistance > startDistance || currentScale > minScale) {
            // The transform is rebuilt from savedMatrix on every move, so scale and rotation are
            // measured from the gesture start and do not compound.
            currentMatrix.set(savedMatrix);
            float scale = newDistance / startDistance;
            // Clamp so the resulting scale equals minScale exactly. For example, current 0.8 with
            // ratio 0.5 gives 0.4; if minScale is 0.75, the ratio becomes 0.9375.
            if (currentScale * scale < minScale) {
                scale = minScale / currentScale;
            }
            currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            currentMatrix.postRotate(newRotation - startRotation, midPoint.x, midPoint.y);
            applyMatrix();
            if (transformListener != null) {
                transformListener.onTransformChanged(selected, currentMatrix);
            }
        }
    }

    public final void deselect() {
        selected = null;
        // clearOnReset chooses between select mode 0 and select mode 2 once the selection is
        // cleared.
        if (clearOnReset) {
            setSelectMode(0);
        } else {
            setSelectMode(2);
        }
    }

}
