package app.cutout.edit.page;

import android.graphics.Bitmap;
import widget.EditorView;

import app.page.BasePage;
import app.editor.graphics.mask.brush.layer.BitmapProvider;
import app.photo.editor.module.history.HistoryStack;
import app.editor.layer.PhotoLayer;
import app.photo.editor.module.cutout.control.GoodsListPresenter;
import app.camera.menu.LayerManager;
import app.photo.editor.module.cutout.control.SelectionState;
import app.photo.editor.module.cutout.control.StickerEditor;
import app.photo.editor.module.cutout.model.CutoutEditModel;
import app.photo.editor.module.cutout.page.base.CutoutEditProxy;
import app.cutout.guide.CutoutGuideFragment;
import app.render.node.template.ElementMask;
import app.render.node.template.NodeResult;
import app.photo.editor.module.cutout.record.NodeState;
import app.template.node.diff.BackgroundChange;
import app.template.node.diff.NodeChange;
import app.template.node.diff.TemplateGroup;
import app.photo.editor.module.cutout.record.change.ToastUtils;

/**
 * Editor page for cutouts that replays recorded history steps, undo or redo, onto the editor view,
 * the presenter, the guide fragment and the shadow layer.
 */
public class CutoutEditPage extends CutoutEditProxy<CutoutEditModel> implements HistoryStack.HistoryStep {
    public EditorView editView;
    public CutoutGuideFragment guideFragment;
    public GoodsListPresenter presenter;
    public boolean enabled = false;
    public SelectionState deviceUtils;
    public LayerManager layerManager;
    public StickerEditor stickerEditor;

    /**
     * Applies one recorded step; isUndo picks the undo side of each change, otherwise the redo
     * side. A null result does nothing, and unknown types skip straight to the posted refresh.
     */
    public final void applyStep(NodeResult nodeResult,boolean isUndo){
        if(nodeResult == null){
            return;
        }
        switch (nodeResult.type){
            case 101:
                BackgroundChange backgroundChange = nodeResult.backgroundChange;
                switch (backgroundChange.action){
                    case 0:
                        // Action 0 swaps in the stored background; a type 0 mask means no
                        // background.
                        ElementMask elementMask =  isUndo ? backgroundChange.undoMask : backgroundChange.redoMask;
                        if(elementMask.type == 0){
                            //空白
                            editView.clearBackground();
                            presenter.currentMask = ElementMask.empty();
                            guideFragment.refresh();
                            onStepApplied(nodeResult);
                            // A fresh PhotoLayer drops every shadow and style setting left by the
                            // previous background.
                            shadowBitmap = new PhotoLayer();
                            editView.getStickerView().setBackgroundLayerMask(null);
                            guideFragment.refresh();
                        } else{
                            Bitmap mask = elementMask.getBitmap();
                            // With no bitmap nothing changes, and onStepApplied is not called for
                            // this step.
                            if(mask != null){
                                guideFragment.refresh();
                                editView.setBackgroundBitmap(mask,elementMask.element.displayMode);
                                editView.setBackgroundLayerElement(elementMask.element.toLayerElement());
                                presenter.currentMask = elementMask.copy();
                                onStepApplied(nodeResult);
                                // shadowBitmap is filled in only after currentMask is set, so the
                                // shadow follows the background just applied.
                                shadowBitmap.style = styleMap.get(elementMask.element.styleKey);
                                shadowBitmap.shadowEnabled = elementMask.hasShadow();
                                shadowBitmap.styleName = elementMask.element.styleName;
                                shadowBitmap.displayMode = elementMask.element.displayMode;
                            }
                        }
                        break;
                    case 3:
                        // Action 3 does what action 0 does, but also applies the mask and restores
                        // the sticker mask stored with the background.
                        ElementMask elementMask2 =  isUndo ? backgroundChange.undoMask : backgroundChange.redoMask;
                        if(elementMask2.type == 0){
                            //空白
                            editView.clearBackground();;
                            presenter.currentMask = ElementMask.empty();
                            guideFragment.refresh();
                            onStepApplied(nodeResult);
                            shadowBitmap = new PhotoLayer();
                            editView.getStickerView().setBackgroundLayerMask(null);
                            guideFragment.refresh();
                        } else{
                            Bitmap mask = elementMask2.getBitmap();
                            if(mask != null){
                                guideFragment.refresh();
                                editView.setBackgroundBitmap(mask,elementMask2.element.displayMode);
                                editView.setBackgroundLayerElement(elementMask2.element.toLayerElement());
                                applyMask( elementMask2);
                                presenter.currentMask = elementMask2.copy();
                                onStepApplied(nodeResult);
                                shadowBitmap.style = styleMap.get(elementMask2.element.styleKey);
                                shadowBitmap.shadowEnabled = elementMask2.hasShadow();
                                shadowBitmap.styleName = elementMask2.element.styleName;
                                shadowBitmap.displayMode = elementMask2.element.displayMode;
                                NodeState nodeChange1 = elementMask2.stickerMask;
                                // Without a stored sticker mask, the old background-layer mask
                                // must be cleared, otherwise it would stay drawn over the new
                                // background.
                                if(nodeChange1 == null){
                                    editView.getStickerView().setBackgroundLayerMask(null);
                                    guideFragment.refresh();
                                }else{
                                    stickerEditor.restoreMask(nodeChange1,false,guideFragment,styleMap);
                                }
                            }
                        }
                        break;
                    case 2:
                        // Action 2 can only be undone by bringing back the old background; redo
                        // clears it and removes the page found for the current id.
                        if(isUndo){
                            ElementMask elementMask3 = backgroundChange.undoMask;
                            Bitmap mask = elementMask3.getBitmap();
                            if(mask != null){
                                guideFragment.refresh();
                                editView.setBackgroundBitmap(mask,elementMask3.element.displayMode);
                                editView.setBackgroundLayerElement(elementMask3.element.toLayerElement());
                                applyMask(elementMask3);
                                presenter.currentMask = elementMask3.copy();
                                onStepApplied(nodeResult);
                                shadowBitmap.style = styleMap.get(elementMask3.element.styleKey);
                                shadowBitmap.shadowEnabled = elementMask3.hasShadow();
                                shadowBitmap.styleName = elementMask3.element.styleName;
                                shadowBitmap.displayMode = elementMask3.element.displayMode;
                            }
                            // The sticker mask is updated even when the bitmap is missing, so
                            // currentMask is set again here whatever happened above.
                            stickerEditor.updateMask(elementMask3.stickerMask,isUndo,guideFragment,styleMap);
                            presenter.currentMask = elementMask3.copy();
                            // The sticker mask was handed to stickerEditor on the line above, so
                            // currentMask does not keep its own reference to it.
                            presenter.currentMask.stickerMask = null;
                            guideFragment.refresh();
                        }else{
                            editView.clearBackground();
                            BasePage basePage = layerManager.findPage(deviceUtils.getCurrentId());
                            if(basePage != null){
                                layerManager.removePage(basePage);
                            }
                            editView.getStickerView().setBackgroundLayerMask(null);
                            shadowBitmap = new PhotoLayer();
                            presenter.currentMask = ElementMask.empty();
                            guideFragment.refresh();
                        }
                        break;
                }
                break;
            case 102:
                NodeChange nodeChange = nodeResult.nodeChange;
                switch (nodeChange.action){
                    case 1:
                        // Action 1 always passes redoNode; stickerEditor gets isUndo and picks the
                        // direction itself. Action 2 below works the same way.
                        stickerEditor.restoreMask(nodeChange.redoNode, isUndo,guideFragment,styleMap);
                        break;
                    case 0:
                        // Action 0 picks the side here and replaces the node directly.
                        NodeState changeNode =  isUndo ? nodeChange.undoNode : nodeChange.redoNode;
                        stickerEditor.replaceNode(changeNode);
                        break;
                    case 2:
                        stickerEditor.updateMask(nodeChange.redoNode, isUndo,guideFragment,styleMap);
                        break;
                }
                break;
            case 103:
                TemplateGroup templateGroup =  nodeResult.templateGroup;
                // A template step may carry no background change; a null mask leaves the
                // background as it is and only the node changes below are applied.
                ElementMask bgMask =  isUndo ? templateGroup.undoMask : templateGroup.redoMask;
                if(bgMask != null){
                    if(bgMask.type == 0){
                        //空白
                        editView.clearBackground();
                        presenter.currentMask = ElementMask.empty();
                        guideFragment.refresh();
                        onStepApplied(nodeResult);
                        shadowBitmap = new PhotoLayer();
                    } else{
                        Bitmap mask = bgMask.getBitmap();
                        if(mask != null){
                            guideFragment.refresh();
                            editView.setBackgroundBitmap(mask,bgMask.element.displayMode);
                            editView.setBackgroundLayerElement(bgMask.element.toLayerElement());
                            applyMask( bgMask);
                            presenter.currentMask = bgMask.copy();
                            shadowBitmap.style = styleMap.get(bgMask.element.styleKey);
                            // styleKey has already been read from bgMask.element above, so this
                            // null check never guards that earlier access.
                            if(bgMask.element != null){
                                shadowBitmap.shadowEnabled = bgMask.element.shadowEnabled;
                                shadowBitmap.styleName = bgMask.element.styleName;
                            }else{
                                shadowBitmap.shadowEnabled = false;
                            }

                        }
                        // Here onStepApplied runs even when the bitmap is null, unlike the
                        // single-background cases.
                        onStepApplied(nodeResult);
                    }
                }
                for (NodeChange change : templateGroup.nodeChanges){
                    NodeState nodeChange1 = isUndo ? change.undoNode : change.redoNode;
                    // Nodes without a layer provider still update the presenter, so its list
                    // matches the history even when no layer exists.
                    BitmapProvider provider = layerManager.findProvider(nodeChange1.id);
                    if(provider != null){
                        layerManager.applyNode(provider, nodeChange1);
                    }
                    presenter.updateNode(nodeChange1);
                }
                // Redraws at once so every node change shows together; the posted refresh below
                // runs as well.
                editView.invalidateLayers();
                break;
            case 104:
                ToastUtils toastUtils = nodeResult.toastUtils;
                ElementMask elementMask = isUndo ? toastUtils.undoMask : toastUtils.redoMask;
                // The presenter index is set before the background is restored, so the restore
                // sees the chosen index.
                int index =  isUndo ? toastUtils.undoIndex : toastUtils.redoIndex;
                presenter.setIndex(index);
                restoreBackground(elementMask,isUndo ? toastUtils.undoState : toastUtils.redoState);
                guideFragment.refresh();
                break;
        }
        // Posted so the layer redraw and state notification run after the view has handled the
        // calls above; this runs for every non-null step, including unmatched types.
        editView.post(() -> {
            editView.invalidateLayers();
            notifyStateChanged();
        });
    }

    /**
     * Shorthand for applyState(true).
     */
    public final void applyStateEnabled() {
        applyState(true);
    }


    public void setEditEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
