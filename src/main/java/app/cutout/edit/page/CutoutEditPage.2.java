package app.cutout.edit.page;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.abc.camera.text.TextEditorActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.share.AdSlot;
import app.share.CutoutEditActivity;
import app.share.LottieOverlayView;
import app.share.TipOverlayView;
import app.share.ZoomOverlayView;

import app.cutout.edit.page.LayerState;
import app.editor.graphics.base.StringUtils;
import app.editor.graphics.util.ToastUtils;
import app.camera.ClickGuard;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.cutout.edit.MainPanel;
import app.editor.graphics.mask.cutout.host.EditCallback;
import app.editor.graphics.mask.cutout.host.EditHost;
import app.editor.graphics.mask.cutout.host.StateCallback;
import app.editor.graphics.mask.cutout.page.ai.AiTask;
import app.sticker.export.AnimationController;
import app.editor.graphics.mask.cutout.page.base.AdConfigProxy;
import app.editor.graphics.mask.cutout.page.share.ResultHelper;
import app.editor.graphics.mask.cutout.page.watermark.AdConfig;
import app.editor.graphics.mask.cutout.page.watermark.EditorLayer;
import app.ui.holder.WatermarkBean;
import app.ui.holder.WatermarkHolder;
import app.editor.graphics.mask.cutout.panel.AdjustMenu;
import app.crop2.CropRecord;
import app.editor.graphics.mask.cutout.panel.CutoutMenu;
import app.editor.graphics.mask.cutout.panel.LayerMenu;
import app.editor.graphics.mask.cutout.util.EditCommand;
import app.photo.ui.dialog.UnlockDialog;
import app.editor.graphics.mask.host.BackgroundHolder;
import app.editor.graphics.mask.item.EditItem;
import app.editor.graphics.mask.loader.BitmapLoader;
import app.editor.graphics.mask.tool.option.ToolOption;
import app.editor.graphics.mask.tool.option.filter.FilterOption;

/**
 * 抠图编辑页面。
 *
 * <p>处理图层的选择、重新抠图、删除、复制、翻转、双击编辑及水印清除等交互。</p>
 */
public class CutoutEditPage
        extends AdConfigProxy<EditHost>
        implements BitmapLoader.Marker {
    public TipOverlayView tipOverlay;
    public View contentView;
    public FilterEffect selectedEffect;
    public String mTitle;
    public String lastPath;
    public ImageView previewImage;
    public View cutoutMenuView;
    public BackgroundHolder backgroundHolder;
    public AdSlot adSlot;
    public TextView statusText;
    public View activeView;
    public MainPanel pipelineItem;
    public String pendingName;
    public int retryCount;
    public View duplicateView;
    public ToolOption.Entry toolOption;
    public File cacheFile;
    public AnimationController cutoutEvent;
    public boolean cutoutAnimating;
    public FilterOption.Entry filterOption;
    public ResultHelper resultHelper;
    public String pendingPath;
    public LottieOverlayView lottieView;
    public boolean hasCachedTools;
    public AiTask aiTask;
    public ImageView shadowBitmap;
    public View reportView;
    public View cutoutAnchorView;
    public TextView titleView;
    public FilterEffect contentEffect;
    public ZoomOverlayView zoomOverlay;
    /**
     * 仅浏览，不能编辑
     */
    public boolean showOnly = false;
    public boolean rewardPending = false;
    public int shadowPass = 1;
    public boolean cutoutAllowed = false;
    public boolean cutoutRunning = false;
    public RewardStyle rewardMode = RewardStyle.REWARD_NORMAL;
    public String cutoutMode = "TEMPLATE_CUT_Reward";
    public boolean adLoaded = false;
    public int dialogSlot = 0;
    public int dialogIndex = 0;
    public boolean eraseMode = false;
    public AtomicBoolean aiRunning = new AtomicBoolean(false);
    public boolean busy = false;
    public EditCallback editCallback = new PageEditCallback(this);
    public StateCallback stateCallback = new PageStateCallback(this);
    public Activity hostActivity;
    public AdjustMenu adjustMenu;
    public CropRecord mCropSubMenu;
    public LayerMenu layerMenu;
    public CutoutMenu cutoutMenu;
    public int sourceId;
    public int sourceIndex;
    public int selectedCount;

    /**
     * 图层操作回调
     */
    public final LayerOperationListener layerListener = new LayerOperationListener() {


        // Runs only while no panel is open or the main panel or content effect is active, and the
        // editor mode is 0, 6, 7 or 9. It turns clicks off at once and restores the double-click
        // tip after 1000 ms.
        public final void refreshState() {
            // 仅在没有打开面板或处于主面板时处理
            if (activeViewOf(CutoutEditPage.this) != null && activeViewOf(CutoutEditPage.this) != pipelineItemOf(CutoutEditPage.this) && activeViewOf(CutoutEditPage.this) != contentEffectOf(CutoutEditPage.this)) return;
            boolean enable = isDoubleClickTipEnabled(CutoutEditPage.this) && (editorOf(CutoutEditPage.this).mode == 0 || editorOf(CutoutEditPage.this).mode == 9 || editorOf(CutoutEditPage.this).mode == 6 || editorOf(CutoutEditPage.this).mode == 7);
            if (enable) {
                setClickable(CutoutEditPage.this, false);
                // 1 秒后恢复双击提示
                editorOf(CutoutEditPage.this).postDelayed(() -> {
                    // The editor can be released during the 1000 ms delay, so it is checked for
                    // null before the tip is restored and the state is refreshed.
                    if (editorOf(CutoutEditPage.this) != null) {
                        editorOf(CutoutEditPage.this).setEnableDoubleClickTip(isDoubleClickTipEnabled(CutoutEditPage.this));
                        editorOf(CutoutEditPage.this).refreshState();
                    }
                }, 1000);
            }
        }

        @Override
        public void onEditRequest(@NonNull Layer layer) {
            if (layer instanceof FilterEffect) {
                EditItem item = layer.getItem();
                TextEditorActivity.hintText.show(contextOf(CutoutEditPage.this), "cutout_edit_page", 1001, item.textId);
            } else if (layer instanceof BitmapSticker) {
                WatermarkBean data = ((BitmapSticker) layer).getWatermark();
                if (data != null && data.getType() == WatermarkHolder.CUSTOM_IMAGE) {
                    AdConfig.instance.showWatermarkDialog(data.getPath());
                } else if (data != null && data.getType() != WatermarkHolder.OFFICIAL) {
                    AdConfig.instance.showDefault();
                }
            }
        }

        @Override
        public void onRecut(@NonNull Layer item) {
            setLayer(CutoutEditPage.this, item);
            String bizBanner = layerLabel(CutoutEditPage.this, item);
            reportRecut(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", "recut");

        }

        @Override
        public void onDuplicate(@NonNull Layer layer) {
            // 图层数量上限为 15
            if (layerManagerOf(CutoutEditPage.this).count() >= 15) {
                String template = contextOf(CutoutEditPage.this).getResources().getString(com.lanvorio.mmcameracts.R.string.max_layer_tip);
                // The string resource is expected to hold one format placeholder for the limit.
                // With a limit of 15, the formatted tip contains "15".
                String tip = String.format(template, 15);
                ToastUtils.show(contextOf(CutoutEditPage.this), tip);
                return;
            }
            if (layer == null || layer.getItem() == null) {
                return;
            }
            // The duplicate gets its own copied item and keeps the source layer's id and mode. The
            // original layer is not changed.
            EditItem sticker = layer.getItem().copy();
            FilterEffect copy = new FilterEffect(sticker, layer.getId());
            copy.setMode(layer.mode);
            Matrix m = new Matrix(layer.getMatrix());
            // The copy is shifted 20 px right and 20 px down from the source matrix. A layer at
            // (100, 100) therefore lands at (120, 120), and it does not hide the original exactly.
            m.postTranslate(20, 20);
            copy.setMatrix(m);

            // A copied item in state 1 starts again in state 0, so the duplicate does not inherit
            // that state.
            if (sticker.state == 1) {
                sticker.state = 0;
            }

            // The default index is read before the copy is added, so it reflects the layer list as
            // it was before duplication.
            int defaultIndex = layerManagerOf(CutoutEditPage.this).getDuplicateIndex(sticker.type);
            editorOf(CutoutEditPage.this).addLayer(copy);
            editorOf(CutoutEditPage.this).setCurrent(copy);


            // The undo command is pushed only when the manager returns a state for the copy. The
            // copy is added and selected in either case.
            LayerState dupLayer = layerManagerOf(CutoutEditPage.this).duplicateOf(copy, defaultIndex);
            if (dupLayer != null) {
                EditCommand cmd = EditCommand.duplicate(historyOf(CutoutEditPage.this), copy, dupLayer.getTarget(), 1);
                historyOf(CutoutEditPage.this).push(cmd);
                refreshUi(CutoutEditPage.this);
            }
            String bizBanner = duplicateLabel(CutoutEditPage.this, layer);
            reportDuplicate(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", "duplicate");
        }

        @Override
        public void onFlip(@NonNull Layer layer) {
            // Only FilterEffect layers record a flip command in history. Every other layer type
            // still sends the flip report.
            if (layer instanceof FilterEffect) {
                FilterEffect sticker = (FilterEffect) layer;
                MaskLayer mask = sticker.getMask();

                EditCommand cmd = EditCommand.update(historyOf(CutoutEditPage.this), sticker, mask, layerManagerOf(CutoutEditPage.this));
                historyOf(CutoutEditPage.this).push(cmd);
                refreshUi(CutoutEditPage.this);
            }
            String bizBanner = flipLabel(CutoutEditPage.this, layer);
            reportFlip(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", "flip");
        }

        @Override
        public void onDelete(@NonNull Layer layer) {
            // While an AI task is running, delete hands the layer to the recut handler and stops
            // the AI controller. It returns without changing history or clearing the selection.
            if (isAiDrxExecuting(CutoutEditPage.this)) {
                handlerOf(CutoutEditPage.this).onRecut(layer);
                aiControllerOf(CutoutEditPage.this).stop();
                return;
            }

            LayerState beforeSticker = layerManagerOf(CutoutEditPage.this).layerAt(layer);
            // The second running-task check is always true at this point, because the early return
            // above already handles the running case.
            if (beforeSticker != null && !isAiDrxExecuting(CutoutEditPage.this) && layer instanceof FilterEffect) {
                // The layer's state is marked pending before the delete command is built, so the
                // command captures the layer as it was before removal.
                layerManagerOf(CutoutEditPage.this).setPending(beforeSticker);
                FilterEffect after = (FilterEffect) layer;
                EditCommand cmd = EditCommand.create(historyOf(CutoutEditPage.this), layerManagerOf(CutoutEditPage.this), after, beforeSticker.getTarget());
                historyOf(CutoutEditPage.this).push(cmd);
                refreshUi(CutoutEditPage.this);
            }
            // The selection is cleared for every delete that reaches this point, whether or not a
            // command was recorded.
            selectionOf(CutoutEditPage.this).clear();
            String bizBanner = deleteLabel(CutoutEditPage.this, layer);
            reportDelete(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", "delete");
        }

        @Override
        public void onClearWatermark(@Nullable Layer layer) {
            // Layers with rewardEnabled return without showing the dialog.
            if (layer != null && layer.rewardEnabled) {
                return;
            }
            if (StringUtils.isBlank()) {
                return;
            }
            // The unlock dialog needs a fragment manager, so it is shown only when the context is
            // an AppCompatActivity. In any other context nothing happens.
            if (contextOf(CutoutEditPage.this) instanceof androidx.appcompat.app.AppCompatActivity) {
                UnlockDialog dialog = new UnlockDialog();
                // All stickers are cleared only after the dialog callback runs clearWatermark.
                dialog.setCallback(view -> clearWatermark(CutoutEditPage.this, () -> editorOf(CutoutEditPage.this).getStickerView().clearAll()));
                dialog.show(((AppCompatActivity) contextOf(CutoutEditPage.this)).getSupportFragmentManager(), "CEditClearWaterMarkDialogFragment");
            }
        }


        @Override
        public void onReset() {
            reset(CutoutEditPage.this);
        }

        @Override
        public void onTargetChanged(int source, @Nullable Layer target) {
            String bizBanner = null;
            // Source 0 selects all, 1 selects a single layer, and 2 selects the background. Any
            // other source leaves the label null, and that null is still reported.
            switch (source) {
                case 0: {
                    selectionOf(CutoutEditPage.this).setSource(sessionOf(CutoutEditPage.this).getSourceOf());
                    bizBanner = "all";

                    break;
                }
                case 1: {
                    // A watermark sticker takes its source from the session owner when one exists.
                    // Other layers take it from their state in the layer manager.
                    if (target instanceof BitmapSticker) {
                        EditorLayer item = sessionOf(CutoutEditPage.this).getOwner();
                        if (item != null) {
                            setSource(CutoutEditPage.this, item);
                        }
                        bizBanner = "watermark";
                    } else {
                        if ((target instanceof FilterEffect)) {
                            bizBanner = targetLabel(CutoutEditPage.this, target);
                        } else {
                            // "forground" is kept exactly as written because it is the reported
                            // label value.
                            bizBanner = "forground";
                        }
                        LayerState layer = layerManagerOf(CutoutEditPage.this).layerAt(target);
                        // The selection is checked for null only here. Cases 0 and 2 call it
                        // without a check.
                        if (layer != null && selectionOf(CutoutEditPage.this) != null) {
                            selectionOf(CutoutEditPage.this).setSource(layer.getTarget());
                        }
                    }
                    break;
                }
                case 2:
                    selectionOf(CutoutEditPage.this).setSource(backgroundHolderOf(CutoutEditPage.this).getTarget());
                    bizBanner = "background";

                    break;
                default:
                    break;

            }
            reportSource(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", null);

            // The content dialog opens only when no panel is active, and this happens before the
            // page is reset and the editor target is set.
            if (activeViewOf(CutoutEditPage.this) == null) {
                dialogOf(CutoutEditPage.this).show(contentViewOf(CutoutEditPage.this));
            }
            resetPage(CutoutEditPage.this);
            editorOf(CutoutEditPage.this).setTarget(target);
        }

        @Override
        public void onAdjust(@NonNull Layer layer) {
            refreshState();
        }

        @Override
        public void onShow(@NonNull Layer layer) {
            if (activeViewOf(CutoutEditPage.this) == null) {
                dialogOf(CutoutEditPage.this).show(contentViewOf(CutoutEditPage.this));
            }
        }

        @Override
        public void onDoubleClick(@NonNull Layer layer) {
            // Double-click is ignored while a panel other than the main panel or content effect is
            // open. The same gate is used in refreshState.
            if (activeViewOf(CutoutEditPage.this) != null && activeViewOf(CutoutEditPage.this) != pipelineItemOf(CutoutEditPage.this) && activeViewOf(CutoutEditPage.this) != contentEffectOf(CutoutEditPage.this)) return;
            EditItem item = layer.getItem();
            // Items without an EditItem are dropped before anything is reported.
            if (item == null) return;
            int type = item.type;
            // Types 0 and 4 open the pending item with arguments 2 and 3. Type 2 enters erase
            // mode. Type 3 opens the text editor. Type 8 only reports. Type 5 and all other types
            // act only when no double-click tip is showing.
            switch (type) {
                case 0:
                    if (layer instanceof FilterEffect) {
                        setTarget(CutoutEditPage.this, (FilterEffect) layer);
                        setPendingItem(CutoutEditPage.this, true, 2);
                    }
                    break;
                // Type 8 does nothing here but still falls through to the report below.
                case 8:
                    break;
                case 2:
                    if (layer instanceof FilterEffect) {
                        setTarget(CutoutEditPage.this, (FilterEffect) layer);
                        setEraseMode(CutoutEditPage.this, true);
                    }
                    break;
                case 3:
                    TextEditorActivity.hintText.show(contextOf(CutoutEditPage.this), "cutout_edit_page", 1001, item.textId);
                    break;
                case 4:
                    if (layer instanceof FilterEffect) {
                        setTarget(CutoutEditPage.this, (FilterEffect) layer);
                        setPendingItem(CutoutEditPage.this, true, 3);
                    }
                    break;
                case 5:
                    if (layer instanceof FilterEffect && doubleClickTipOf(CutoutEditPage.this) == null) {
                        setTarget(CutoutEditPage.this, (FilterEffect) layer);
                        CutoutEditActivity.startEdit(contextOf(CutoutEditPage.this), 1011);
                    }
                    break;
                default:
                    if (layer instanceof FilterEffect && doubleClickTipOf(CutoutEditPage.this) == null) {
                        setTarget(CutoutEditPage.this, (FilterEffect) layer);
                        // A new session state is created and filled with the current path, then
                        // made the source before the editor switches to edit mode 2.
                        LayerState stickerState = sessionOf(CutoutEditPage.this).createState();
                        stickerState.setText(pathOf(CutoutEditPage.this));
                        setSource(CutoutEditPage.this, stickerState);
                        // The busy flag is cleared before the editor mode changes.
                        setBusyFlag(CutoutEditPage.this, false);
                        editorOf(CutoutEditPage.this).setEditMode(2);
                    }
                    break;
            }
            String bizBanner = doubleClickLabel(CutoutEditPage.this, layer);
            reportDoubleClick(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", "double_click");
        }

        @Override
        public void onTouchDown(@NonNull Layer layer) {
            // Touch down, touch up and long press are all passed to ClickGuard, with the listener
            // itself passed as the first argument.
            ClickGuard.guardRelease(this, layer);
        }

        @Override
        public void onMoved(@NonNull Layer layer) {
            refreshState();
        }

        @Override
        public void onExpand(@NonNull Layer layer) {
            String bizBanner = expandLabel(CutoutEditPage.this, layer);
            reportExpand(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", "expand");
        }

        @Override
        public void onTouchUp(@NonNull Layer layer) {
            ClickGuard.guardEdit(this, layer);
        }

        @Override
        public void onLongPress(@NonNull Layer item) {
            ClickGuard.guardPress(this, item);
        }

        @Override
        public void onRefresh() {
            refreshUi(CutoutEditPage.this);
        }

        @Override
        public void onOpenSettings(@NonNull Layer layer) {
            if (layer instanceof FilterEffect) {
                setTarget(CutoutEditPage.this, (FilterEffect) layer);
            }
            // The edit screen opens with code 1011 for every layer. Only FilterEffect layers are
            // made the target first.
            CutoutEditActivity.startEdit(contextOf(CutoutEditPage.this), 1011);
        }
    };


}
