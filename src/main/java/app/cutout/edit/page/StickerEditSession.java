/*
 * Runs one editing session for the sticker view's current effects sticker, driven by the editor
 * through RewardAdLoader calls. onShow takes a snapshot of the sticker's matrix, key and params.
 * onItemSelected and setPendingState change the pending item and params. close puts the snapshot
 * back, while apply records history and, if isChanged, queues a NodeResult. Both close and apply
 * end in reset, so onShow must run again before the next session's comparisons mean anything.
 */
package app.cutout.edit.page;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.text.TextUtils;

import app.page.BasePage;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import ads.cache2.RewardAdLoader;
import app.camera.core.preview.BackgroundLayerElement;
import app.render.node.template.NodeResult;
import app.editor.graphics.mask.sticker.resource.list.item.ListItem;
import app.ui.option.model.EffectParams;
import app.data.common.base.core.adapter.AdapterMap;

public class StickerEditSession implements RewardAdLoader {

    public final StickerEditor editor;
    public BasePage layer;
    public FilterEffect currentSticker;
    /**
     * pendingKey is set only in onShow, to the sticker's key when editing began, and cleared by
     * reset. savedKey instead follows the last item applyItem added, so comparing the two tells
     * whether the item changed.
     */
    public String pendingKey;
    public String savedKey;
    public EffectParams pendingState;
    public EffectParams savedState;
    public Matrix savedMatrix;
    public String layerKey;
    public AdapterMap.Callback itemCallback;

    public StickerEditSession(StickerEditor editor) {
        this.editor = editor;
        this.savedKey = null;
        this.pendingKey = null;
        this.itemCallback = new ItemCallback(this);
    }

    public static String getLayerKey(StickerEditSession session) {
        return session.layerKey;
    }

    public static BasePage getLayer(StickerEditSession session) {
        return session.layer;
    }

    @Override
    public void setLayerAndKey(String key, BasePage layer) {
        this.layer = layer;
        this.layerKey = key;
        // Each call binds itemCallback to the editor again.
        StickerEditor.bindCallback(editor, itemCallback);
    }

    @Override
    public void onShow() {
        StickerEditor.getStickerView(editor).setEditMode(4);
        StickerEditor.getStickerView(editor).clearSelection();
        // The two params copies keep savedState as an untouched baseline for isChanged and close
        // while pendingState is edited. The element stays disabled until close, or an apply with
        // no change, enables it again.
        currentSticker = StickerEditor.getStickerView(editor).getCurrentEffectsSticker();
        if (currentSticker != null) {
            savedMatrix = new Matrix(currentSticker.getMatrix());
            BackgroundLayerElement element = currentSticker.getElement();
            element.enabled = false;
            savedKey = element.key;
            pendingKey = savedKey;
            if (element.params != null) {
                savedState = element.params.copy();
                pendingState = element.params.copy();
            }
        }
    }

    @Override
    public void close() {
        if (currentSticker != null) {
            currentSticker.getElement().enabled = true;
            // The original item is added again, found under the starting key, with the saved
            // params and matrix. forceUpdate is true because savedKey may already equal that key,
            // which would otherwise make applyItem return early.
            ListItem storedItem = (ListItem) StickerEditor.getItems(editor).get(pendingKey);
            if (savedState != null) {
                applyItem(storedItem, savedState, true, savedMatrix);
            }
        } else {
            // With no sticker at session start there is nothing to restore, so only the current
            // selection and savedKey are cleared.
            clearCurrent();
        }
        StickerEditor.getStickerView(editor).setEditMode(0);
        if (StickerEditor.getStickerView(editor).hasHandingLayer()) {
            BasePage targetLayer = StickerEditor.getLayerManager(editor).findLayer(StickerEditor.getStickerView(editor).getHandingLayer());
            if (targetLayer != null) {
                StickerEditor.getLayerStore(editor).setSelectedId(targetLayer.getId());
            }
        }
        StickerEditor.clearState(editor);
        reset();
        StickerEditor.refreshEditor(editor);
    }

    @Override
    public void apply() {
        StickerEditor.clearState(editor);
        StickerEditor.getStickerView(editor).setEditMode(0);
        if (StickerEditor.getStickerView(editor).hasHandingLayer()) {
            BasePage targetLayer = StickerEditor.getLayerManager(editor).findLayer(StickerEditor.getStickerView(editor).getHandingLayer());
            if (targetLayer != null) {
                StickerEditor.getLayerStore(editor).setSelectedId(targetLayer.getId());
            }
        }
        FilterEffect currentEffect = StickerEditor.getStickerView(editor).getCurrentEffectsSticker();
        if (currentEffect != null) {
            currentEffect.setSelected(true);
        }
        StickerEditor.clearPending(editor);
        StickerEditor.getHistory(editor).record(StickerEditor.getCurrentIndex(editor));
        // Examples: if onShow found no sticker, pendingKey is null and any picked item makes
        // isChanged true, giving kind 1, built from the queue and the active effect. If onShow
        // found key a and savedKey is now b, kind is 0. If savedKey is null after clearCurrent,
        // kind is 2, built with the sticker captured in onShow.
        if (isChanged()) {
            NodeResult nodeResult;
            if (pendingKey == null) {
                FilterEffect activeEffect = StickerEditor.getStickerView(editor).getCurrentEffectsSticker();
                nodeResult = NodeResult.create(StickerEditor.getPresenter(editor).getQueue(), activeEffect, StickerEditor.getPresenter(editor).getMode(), 1);
                StickerEditor.getPresenter(editor).getQueue().add(nodeResult);
            } else if (savedKey == null) {
                nodeResult = NodeResult.create(StickerEditor.getDownloader(editor), currentSticker, StickerEditor.getPresenter(editor).getMode(), 2);
                StickerEditor.getPresenter(editor).getQueue().add(nodeResult);
            } else {
                nodeResult = NodeResult.create(StickerEditor.getDownloader(editor), currentEffect, StickerEditor.getPresenter(editor).getMode(), 0);
                StickerEditor.getPresenter(editor).getQueue().add(nodeResult);
            }
            StickerEditor.refreshEditor(editor);
        } else if (currentSticker != null) {
            currentSticker.getElement().enabled = true;
        }
        reset();
    }

    @Override
    public void onItemSelected(ListItem item) {
        editor.prepareItem(item);
        // The first pick in a session without saved params starts from default EffectParams with
        // the SCREEN blend mode ordinal.
        if (pendingState == null) {
            pendingState = new EffectParams();
            pendingState.blendMode = PorterDuff.Mode.SCREEN.ordinal();
        }
        applyItem(item, pendingState, false, null);
    }

    @Override
    public EffectParams getPendingState() {
        // Returns a copy of pendingState, so callers cannot change the pending state directly.
        if (pendingState == null) return null;
        return pendingState.copy();
    }

    @Override
    public void setPendingState(EffectParams params) {
        // The same params object is assigned to the active element, so both hold one reference.
        // The refresh is posted to run later, while applyEffect runs at once for the current
        // index.
        pendingState = params;
        FilterEffect active = StickerEditor.getStickerView(editor).getCurrentEffectsSticker();
        if (active != null) {
            active.getElement().params = params;
        }
        StickerEditor.getStickerView(editor).post(() -> StickerEditor.getStickerView(editor).refresh());
        StickerEditor.getStickerView(editor).applyEffect(params, StickerEditor.getCurrentIndex(editor));
    }

    @Override
    public String getCurrentKey() {
        FilterEffect current = StickerEditor.getStickerView(editor).getCurrentEffectsSticker();
        return current != null ? current.getElement().key : null;
    }

    // Whether the chosen item or its parameters differ from the state captured in onShow.
    public final boolean isChanged() {
        // Example: with equal keys and no saved params the result stays false until onItemSelected
        // creates pendingState, then it becomes true.
        if (!TextUtils.equals(pendingKey, savedKey)) {
            return true;
        }
        if (savedState != null) {
            return !savedState.equals(pendingState);
        }
        return pendingState != null;
    }

    public final void applyItem(ListItem storedItem, EffectParams params, boolean forceUpdate, Matrix matrixOverride) {
        // The call is skipped when not forced and the item matches the last applied key, so
        // picking the same item twice adds one sticker. A bitmap that fails to load also stops the
        // call before any state changes.
        if (!forceUpdate && TextUtils.equals(savedKey, storedItem.getItemKey())) return;
        Bitmap bitmap = Layer.loadBitmap(storedItem.getFilePath());
        if (bitmap == null) return;
        editor.prepareItem(storedItem);
        savedKey = storedItem.getItemKey();
        BackgroundLayerElement element = new BackgroundLayerElement();
        element.type = 6;
        element.filePath = storedItem.getFilePath();
        element.key = storedItem.getItemKey();
        FilterEffect sticker = new FilterEffect(element, bitmap);
        sticker.prepare();
        sticker.setLevel(3);
        sticker.getElement().params = params;
        StickerEditor.getStickerView(editor).addEffect(sticker);
        // The override matrix is set on the sticker view's current effects sticker, read right
        // after addEffect. close uses this to put back the position saved in onShow.
        if (matrixOverride != null) {
            FilterEffect addedSticker = StickerEditor.getStickerView(editor).getCurrentEffectsSticker();
            addedSticker.setMatrix(matrixOverride);
            StickerEditor.getStickerView(editor).updateSticker(addedSticker);
        }
        StickerEditor.getLayerManager(editor).addItem(sticker);
    }

    @Override
    public void clearCurrent() {
        StickerEditor.getStickerView(editor).unsetCurrent();
        savedKey = null;
    }

    public final void reset() {
        // currentSticker and savedMatrix are not cleared here; onShow reassigns currentSticker.
        pendingState = null;
        savedKey = null;
        pendingKey = null;
        savedState = null;
    }
}
