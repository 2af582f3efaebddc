package belveTo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;

import app.filter.settings.LayerTransform;
import app.editor.graphics.mask.brush.StickerShape;
import app.editor.graphics.mask.brush.StickerEditor;
import app.editor.graphics.mask.brush.layer.BrushState;
import app.editor.graphics.mask.brush.layer.TouchDrawableLayer;
import app.editor.graphics.mask.brush.layer.LayerSnapshot;
import app.editor.graphics.mask.brush.layer.Preconditions2;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.LayerTransformListener;
import app.layer.mask.LayerEffectController;
import app.editor.graphics.mask.widget.common.DensityUtils;

public class StickerView extends View implements StickerEditor {

    public int edgeMargin;
    public Drawable iconDrawable;
    public float downX;
    public StickerShape pendingShape;
    public Paint borderPaint;
    public TouchDrawableLayer currentHandle;
    public TouchDrawableLayer lastHandle;
    public float accumDx;
    public LayerTransformListener transformListener;
    public float baseWidth;
    public float accumDy;
    public float baseRotation;
    public Paint shadowPaint;
    public BrushState layerState;
    public float shadowCenterX;
    public float shadowCenterY;
    public Layer selectedLayer;
    public float downY;
    public LayerEffectController layerAdapter;
    public Preconditions2 overlay;
    public LayerOperationListener operationListener;
    public float centerX;
    public boolean scaleEnabled;
    public final RectF mappedRect = new RectF();
    public final List<TouchDrawableLayer> handles = new ArrayList<>(4);//四个图标
    public final List<Layer> layers = new ArrayList<>();
    public boolean enableDoubleClickTip = false;
    public final Matrix startMatrix = new Matrix();
    public final Matrix transformMatrix = new Matrix();//总的变换矩阵
    public Layer currentLayer = createDefaultLayer();
    public final int shadowRadius = DensityUtils.dpToPx(CameraApp.getGlobalContext(), 2f);
    public final List<StickerShape> history = new ArrayList<>();//保存所有的操作
    public int historyIndex = -1;//保存所有的操作的，索引
    public Point shadowPoint = new Point();
    public int shadowOffset = 0;
    public final int shadowFullMode = StickerShape.getDefaultMode();
    public final int touchSlop;
    public boolean touchEnabled;
    public boolean pending;

    /**
     * Pulls the mapped bounds of currentLayer onto any edge of the display rect lying within
     * touchSlop, corners before single edges. Returns true when any edge snapped, and also when
     * there is no display rect.
     */
    public final boolean snapToDisplayRect(MotionEvent e) {
        RectF displayRect = getDisplayRect();
        if (displayRect == null) return true;

        // Must run before the deltas are taken: the layer's bounds under transformMatrix are
        // written into mappedRect.
        currentLayer.mapRect(transformMatrix, mappedRect);

        // Each delta is the translation that would bring that edge of the layer flush with the
        // display edge, e.g. display left 0 and layer left 6 give -6.
        float deltaLeft = displayRect.left - mappedRect.left;
        float deltaRight = displayRect.right - mappedRect.right;
        float deltaTop = displayRect.top - mappedRect.top;
        float deltaBottom = displayRect.bottom - mappedRect.bottom;

        // 判断是否吸附某条边
        boolean snapLeft = Math.abs(deltaLeft) <= touchSlop;
        boolean snapRight = Math.abs(deltaRight) <= touchSlop;
        boolean snapTop = Math.abs(deltaTop) <= touchSlop;
        boolean snapBottom = Math.abs(deltaBottom) <= touchSlop;

        // Corner cases are tested first so that two edges snapping together are handled as one
        // corner, not as the first single edge matched.
        if (snapLeft && snapBottom) {
            // 左下吸附
            layerState.left = displayRect.left;
            layerState.bottom = displayRect.bottom;
            transformMatrix.postTranslate(deltaLeft, deltaBottom);
            // Only when the snap mode changes are the down point and startMatrix re-based, so
            // later moves are measured from the snapped position and not from the original touch.
            if (layerState.mode != 9) {
                layerState.mode = 9;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapLeft && snapTop) {
            // 左上吸附
            layerState.left = displayRect.left;
            layerState.top = displayRect.top;
            transformMatrix.postTranslate(deltaLeft, deltaTop);
            if (layerState.mode != 8) {
                layerState.mode = 8;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapTop && snapRight) {
            // 右上吸附
            layerState.offsetX = displayRect.right;
            layerState.top = displayRect.top;
            transformMatrix.postTranslate(deltaRight, deltaTop);
            if (layerState.mode != 10) {
                layerState.mode = 10;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapBottom && snapRight) {
            // 右下吸附
            layerState.offsetX = displayRect.right;
            layerState.bottom = displayRect.bottom;
            transformMatrix.postTranslate(deltaRight, deltaBottom);
            if (layerState.mode != 11) {
                layerState.mode = 11;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapLeft) {
            // 只吸左边
            layerState.left = displayRect.left;
            transformMatrix.postTranslate(deltaLeft, 0);
            if (layerState.mode != 4) {
                layerState.mode = 4;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapRight) {
            // 只吸右边
            transformMatrix.postTranslate(deltaRight, 0);
            layerState.offsetX = displayRect.right;
            if (layerState.mode != 6) {
                layerState.mode = 6;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapTop) {
            // 只吸顶边
            transformMatrix.postTranslate(0, deltaTop);
            layerState.top = displayRect.top;
            if (layerState.mode != 5) {
                layerState.mode = 5;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapBottom) {
            // 只吸底边
            transformMatrix.postTranslate(0, deltaBottom);
            layerState.bottom = displayRect.bottom;
            if (layerState.mode != 7) {
                layerState.mode = 7;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }
        }
        return snapLeft || snapTop || snapRight || snapBottom;
    }

    /**
     * 批量应用 LayerTransform 列表，优先匹配 currentLayer。
     *
     * @param transforms LayerTransform 列表
     */
    public void applyTransforms(ArrayList<LayerTransform> transforms) {
        // Null or empty input returns before postInvalidate, so nothing is redrawn.
        if (transforms == null || transforms.isEmpty()) return;

        for (LayerTransform transform : transforms) {
            if (transform.getMatrix() == null) continue;

            if (currentLayer == null) {
                continue;
            }
            // Uses currentLayer directly when the ids match and otherwise looks the layer up by
            // id; transforms whose layer is not found are skipped.
            Layer layer = (currentLayer != null && currentLayer.getLayerId() == transform.getLayer().getId()) ? currentLayer : getLayerById(transform.getLayer().getId());
            if (layer != null) {
                layer.applyMatrix(transform.getMatrix());
            }
        }

        postInvalidate();  // 一次性重绘
    }

    // 绘制触摸指示圆点，带半透明阴影
    public final void drawTouchIndicator(Canvas canvas) {
        // Zero means no indicator is shown; commitPendingShape resets it to zero.
        if (shadowOffset == 0) {
            return;
        }
        if (shadowPaint == null) {
            shadowPaint = new Paint();
            shadowPaint.setColor(Color.WHITE);
            shadowPaint.setAntiAlias(true);
            shadowPaint.setStrokeJoin(Paint.Join.ROUND);
            shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        shadowPaint.setColor(Color.parseColor("#1E000000"));
        // The translucent circle is shadowRadius wider than the white circle drawn over it, which
        // leaves a ring around the dot.
        int outerRadius = edgeMargin / 2 + shadowRadius;
        canvas.drawCircle(shadowCenterX, shadowCenterY - shadowOffset, outerRadius, shadowPaint);
        // The second, larger circle at shadowPoint is drawn only when the offset equals the
        // shape's default mode value.
        if (shadowOffset == shadowFullMode) {
            canvas.drawCircle(shadowPoint.x, shadowPoint.y, edgeMargin + shadowRadius, shadowPaint);
        }
        shadowPaint.setColor(Color.WHITE);
        int innerRadius = edgeMargin / 2;
        canvas.drawCircle(shadowCenterX, shadowCenterY - shadowOffset, innerRadius, shadowPaint);
        if (shadowOffset == shadowFullMode) {
            canvas.drawCircle(shadowPoint.x, shadowPoint.y, edgeMargin, shadowPaint);
        }
    }

    // 位置和角度接近参考时吸附过去，尺寸也接近时再吸附缩放
    public final boolean snapToGuide(LayerSnapshot snapshot) {
        PointF target = snapshot.getCenter();
        PointF center = getCurrentCenter();
        if (!isNear(target, center)) {
            return false;
        }
        float deltaRotation = snapshot.getRotation() - getCurrentRotation();
        // Snapping happens only within 5 degrees of the reference angle.
        if (!(Math.abs(deltaRotation) <= 5f)) {
            return false;
        }
        transformMatrix.postTranslate(target.x - center.x, target.y - center.y);
        transformMatrix.postRotate(deltaRotation, target.x, target.y);
        float targetWidth = snapshot.getWidth();
        float targetHeight = snapshot.getHeight();
        float currentHeight = getCurrentHeight();
        float currentWidth = getCurrentWidth();
        // Width is tried before height. A uniform scale is applied from whichever matches, so the
        // other dimension keeps its aspect ratio; e.g. a target width of 200 against 196 gives a
        // scale of about 1.02.
        boolean widthMatch = Math.abs(targetWidth - currentWidth) <= touchSlop;
        boolean heightMatch = Math.abs(targetHeight - currentHeight) <= touchSlop;
        if (widthMatch) {
            float scale = targetWidth / currentWidth;
            transformMatrix.postScale(scale, scale, target.x, target.y);
            return true;
        }
        if (heightMatch) {
            float scale = targetHeight / currentHeight;
            transformMatrix.postScale(scale, scale, target.x, target.y);
            return true;
        }
        // Returns false when neither size matches, even though the position and rotation have
        // already been snapped.
        return false;
    }

    // 提交当前操作到历史记录，丢弃撤销后的记录
    public final void commitPendingShape() {
        // Entries after historyIndex are dropped so a new operation after undo discards the redo
        // branch; -1 empties the whole history.
        if (historyIndex == -1) {
            history.clear();
        } else {
            int last = history.size() - 1;
            if (historyIndex < last) {
                for (; last > historyIndex; last--) {
                    history.remove(last);
                }
            }
        }
        // historyIndex only advances when a shape is actually added, keeping it equal to the last
        // index of history.
        if (pendingShape != null) {
            history.add(pendingShape);
            historyIndex++;
            pendingShape = null;
            if (operationListener != null) {
                operationListener.onHistoryChanged();
            }
        }
        accumDy = 0f;
        accumDx = 0f;
        shadowOffset = 0;
        // Runs even when nothing was committed, so the adapter always receives the latest history.
        layerAdapter.updateLayerState(currentLayer, null, history);
    }

    @Override
    @NonNull
    public StickerEditor addLayer(@NonNull Layer layer, int index) {
        // An empty layer is added without becoming currentLayer.
        if (!layer.isEmpty()) {
            currentLayer = layer;
        }
        // An index outside 0..size inserts at the front, and the adapter is given the same
        // position so both lists stay in step.
        if (index < 0 || index > layers.size()) {
            layers.add(0, layer);
            layerAdapter.insertLayer(layer, 0);
        } else {
            layers.add(index, layer);
            layerAdapter.insertLayer(layer, index);
        }
        setSelectMode(1);
        return this;
    }

    @Override
    public void invalidateView() {
        if (selectedLayer != null) {
            applyLayer(selectedLayer);
        } else {
            // With no selection, the effects sticker becomes both selectedLayer and currentLayer.
            selectedLayer = currentLayer = getCurrentEffectsSticker();
            invalidate();
        }
    }

    @Nullable
    public TouchDrawableLayer findTouchedHandle() {
        if (currentLayer == null || !touchEnabled) return null;
        // An empty layer shows no handles, unless it is a Preconditions2.
        if (currentLayer.isEmpty() && !(currentLayer instanceof Preconditions2))
            return null;

        for (TouchDrawableLayer handle : handles) {
            float dx = handle.getHandleX() - downX;
            float dy = handle.getRotation() - downY;
            // A handle counts as hit when the down point lies within twice its hit radius of it.
            if (dx * dx + dy * dy <= Math.pow(handle.getHitRadius() + handle.getHitRadius(), 2)) {
                return handle;
            }
        }
        return null;
    }

    @Override
    public void clearSelection() {
        if (overlay != null) {
            overlay.resetPending();
            invalidate();
        }
    }

    @Override
    public void fitToDisplay(Layer layer) {
        RectF displayRect = getDisplayRect();

        // The transform is reset first, so the fit does not depend on any earlier transform.
        layer.getTransform().reset();

        float dw = displayRect.width();
        float dh = displayRect.height();
        int h = layer.getHeight();

        // The layer is scaled to the full display width and then shifted so its bottom edge sits
        // on the display bottom. For example, a 100x50 layer in a 300x400 rect at (0,0) gets a
        // scale of 3 and a y offset of 400 - 150 = 250.
        float scale = dw / layer.getWidth();
        layer.getTransform().postScale(scale, scale);
        layer.getTransform().postTranslate(displayRect.left, displayRect.top);
        layer.getTransform().postTranslate(0f, dh - h * scale);

        transformListener.onLayerMatrixChanged(layer, layer.getTransform());
    }

    @Override
    public void notifyOperationChanged() {
        if (operationListener != null) {
            operationListener.onOperationFinished();
        }
    }

    public final boolean isIconTouched(float x, float y) {
        return enableDoubleClickTip && iconDrawable != null && iconDrawable.getBounds().contains((int) x, (int) y);
    }

    public boolean removeLayer(@Nullable Layer layer) {
        if (layers.contains(layer)) {
            if (transformListener != null) {
                // The index is read before the removal, while the layer is still in the list.
                transformListener.onLayerRemoved(layer, getLayerIndex(layer));
            }
            layers.remove(layer);
            if (operationListener != null) {
                operationListener.onLayerRemoved(layer);
            }
            // Removing the current layer clears the selection.
            if (currentLayer == layer) {
                currentLayer = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    public final float getMatrixScale(@NonNull Matrix matrix) {
        // This is the length of the first matrix column, which gives the x scale without any
        // rotation folded in; a 2x scale rotated 90 degrees still gives 2.
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

}
