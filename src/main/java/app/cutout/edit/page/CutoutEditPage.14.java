package app.cutout.edit.page;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.share.BlurTouchLayout;
import app.share.TipOverlayView;
import app.share.EditorCanvas;
import app.share.ZoomOverlayView;
import app.share.CutoutEditActivity;

import app.common.api.EditItem;
import app.common.holder.EditRequest;
import app.common.holder.ExecutorHolder;
import app.cutout.core.core.AppContextHolder;
import app.cutout.core.core.AppSettings;
import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;
import app.cutout.core.edit.editor.app.EditorConfig;
import app.cutout.core.edit.editor.data.BlurRenderer;
import app.cutout.core.edit.editor.data.DataHolder;
import app.cutout.core.edit.editor.data.PanelRegistry;
import app.cutout.core.edit.editor.data.SessionData;
import app.cutout.core.edit.editor.data.StateCache;
import app.cutout.core.edit.editor.model.HistoryStep;
import app.page.BasePage;
import app.cutout.core.edit.editor.page.mask.MaskController;
import app.cutout.core.edit.editor.page.settings.BlurSettings;
import app.cutout.core.edit.editor.page.view.ApplyButton;
import app.cutout.core.edit.editor.page.watermark.UnlockState;
import app.ui.holder.WatermarkBean;
import app.cutout.core.edit.editor.page.watermark.WatermarkManager;
import app.cutout.core.edit.editor.panel.AiPanelListener;
import app.cutout.core.edit.editor.panel.BlurPanelDefaults;
import app.cutout.core.edit.editor.panel.BlurPanelListener;
import app.cutout.core.edit.editor.panel.EditListener;
import app.cutout.core.edit.editor.panel.EditPanel;
import app.cutout.core.edit.editor.panel.EraserPanelListener;
import app.cutout.core.edit.editor.panel.ExitPanelListener;
import app.cutout.core.edit.editor.panel.MainPanelDefaults;
import app.cutout.core.edit.editor.panel.MainPanelListener;
import app.cutout.core.edit.editor.panel.TemplatePanelListener;
import app.cutout.core.edit.editor.panel.WatermarkPanelListener;
import app.cutout.core.edit.menu.EditMenu;
import app.cutout.core.edit.reward.api.util.RewardLoader;
import app.cutout.core.edit.reward.func.RewardNavigator;
import app.stats.bridge.StatEvents;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.cutout.core.edit.sticker.layer.ImageLayer;
import app.cutout.core.edit.sticker.layer.Layer;
import app.cutout.core.edit.ui.LayerElement;
import app.cutout.core.edit.ui.data.EditDialog;
import app.lib.core.core.core.callback.func.Action;
import app.report.core.api.event.core.UnlockReporter;

public class CutoutEditPage extends BasePage<EditPanel> implements EditMenu.Listener {
    public static boolean tipsEnabled = true;
    public ZoomOverlayView zoomOverlayView;
    public FrameLayout overlayContainer;
    public View overlayView;
    public String headerText;
    public String lastTemplateName;
    public ImageView shadowView;
    public int selectedIndex;
    public AiPanelListener aiMenuListener;
    public LottieAnimationView lottieView;
    public TipOverlayView tipOverlay;
    public ExecutorHolder templateHolder;
    public TextView titleText;
    public TextView subtitleText;
    public View dividerView;
    public String sourcePath;
    public View tipAnchor;
    public File outputFile;
    public EditDialog editDialog;
    public FrameLayout containerLayout;
    public boolean saved;
    public ExecutorHolder menuHolder;
    public BlurTouchLayout.OnMoveListener moveListener;
    public String savedPath;
    public EditorCanvas editorCanvas;
    public Matrix cutoutMatrix;
    public MaskController maskController;
    public ImageView previewImage;
    public ImageView backgroundImage;
    public Action unlockCallback;
    public TextView hintText;
    public ImageLayer selectedLayer;
    public EditorConfig editorConfig;
    public boolean rewardShown = false;
    public boolean cutoutBusy = false;
    public boolean hasCachedTools = false;
    public boolean isRunningReward = false;
    public RewardType rewardType = RewardType.REWARD_NORMAL;
    public String rewardTag = "TEMPLATE_CUT_Reward";
    public int retryCount = 0;
    public AtomicBoolean pendingFlag = new AtomicBoolean(false);
    public boolean menuVisible = false;
    public EditListener canvasEditListener = new CanvasEditListener(this);
    public BlurSettings blurSettings = new BlurSettings();
    public RewardLoader rewardLoader;
    public Activity hostActivity;
    public PanelRegistry panelRegistry;
    public StateCache stateCache;
    public DataHolder dataHolder;
    public SessionData sessionData;
    public int menuCount;
    public int rewardCount;

    /** Registers the listeners of the editor's panels under their panel ids. */
    public final void setupListeners() {
        // The same canvas listener serves both panel ids.
        panelRegistry.register(22006, canvasEditListener);
        panelRegistry.register(22005, canvasEditListener);
        // The move listener is created once and kept. Later calls still register every panel
        // listener again, but they reuse this listener.
        if (moveListener == null) {
            // Re-renders the blur whenever the blur area is moved.
            BlurTouchLayout.OnMoveListener listener = moveListener = () -> editorCanvas.runWhenReady(
                    () -> BlurRenderer.render(editorCanvas, getEditItem(), blurSettings));
            editorCanvas.setOnMoveListener(listener);
        }
        BlurPanelListener blurListener = new BlurPanelListener() {
            @Override
            public void close() {
                BlurRenderer.restore(CutoutEditPage.getEditorView(CutoutEditPage.this),
                        CutoutEditPage.getDataHolder(CutoutEditPage.this),
                        CutoutEditPage.getCurrentItem(CutoutEditPage.this));
                CutoutEditPage.setMenuVisible(CutoutEditPage.this, true);
                CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(0);
                CutoutEditPage.resetState(CutoutEditPage.this);
            }

            @Override
            public void onShow() {
                CutoutEditPage.getDataHolder(CutoutEditPage.this)
                        .setCurrent(CutoutEditPage.getCurrentItem(CutoutEditPage.this));
                // The blur settings are taken from the background element for type 21101, and from
                // the handled layer's element for any other type except 21100.
                int itemType = CutoutEditPage.getCurrentItem(CutoutEditPage.this).itemType;
                BlurSettings element;
                if (itemType != 21100) {
                    if (itemType == 21101) {
                        element = CutoutEditPage.getEditorView(CutoutEditPage.this)
                                .getBackgroundLayerElement().blurSettings;
                    } else {
                        Layer handingLayer = CutoutEditPage.getEditorView(CutoutEditPage.this)
                                .getHandingLayer();
                        if (handingLayer != null) {
                            element = handingLayer.getElement().blurSettings;
                        } else {
                            element = null;
                        }
                    }
                } else {
                    element = null;
                }
                // The element is null when the item type is 21100, or when no layer is being
                // handled.
                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).copyFrom(element);

                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 101
                        || CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 102) {
                    // Runs on the editor view's thread after 500 ms. The settings are read when it
                    // runs, not when the panel is shown, so changes made in between are used.
                    CutoutEditPage.getEditorView(CutoutEditPage.this).postDelayed(() -> {
                        CutoutEditPage.getEditorView(CutoutEditPage.this)
                                .setBlurMode(CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode, false);
                        BlurTouchLayout blurTouchLayout = CutoutEditPage.getEditorView(CutoutEditPage.this)
                                .getBlurMaskView();
                        Rect workRect = blurTouchLayout.getWorkRect();
                        // Maps the blur centre from bitmap pixels to view pixels. The scale is the
                        // bitmap width divided by the work-rect width. For example, a 2000 px
                        // bitmap in a 500 px work rect gives a scale of 4, so a centerX of 800
                        // becomes 200 + workRect.left.
                        float scale = CutoutEditPage.getEditorView(CutoutEditPage.this).getBackgroundBitmap()
                                .getWidth() * 1.0F / workRect.width();

                        int x = (int) (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).centerX
                                / scale + workRect.left);
                        int y = (int) (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).centerY
                                / scale + workRect.top);
                        int width = 0, height = 0;
                        // Only one size is set per mode and the other stays 0. With radius 100 and
                        // scale 4, mode 101 gives width 25, and mode 102 gives height 50 because
                        // the radius is doubled.
                        if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 101) {
                            width = (int) (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).radius
                                    / scale);
                        } else if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 102) {
                            height = (int) (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).radius
                                    * 2 / scale);
                        }

                        blurTouchLayout.showArea(x, y, width, height,
                                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).rotation);
                    }, 500L);
                }
            }

            @Override
            public BlurSettings getSettings() {
                return CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this);
            }

            @Override
            public void setMode(int mode) {
                // Selecting the mode already active returns early, so nothing is re-rendered.
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == mode) {
                    return;
                }
                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode = mode;

                // The blur type is only pushed to the view for modes 101 and 102. Every mode is
                // re-rendered once the view is ready.
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 101
                        || CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 102) {
                    CutoutEditPage.getEditorView(CutoutEditPage.this)
                            .setBlurType(CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode);
                }
                CutoutEditPage.getEditorView(CutoutEditPage.this)
                        .runWhenReady(() -> BlurRenderer.render(CutoutEditPage.getEditorView(CutoutEditPage.this),
                                CutoutEditPage.getCurrentItem(CutoutEditPage.this),
                                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this)));
            }

            @Override
            public EditItem getItem() {
                return CutoutEditPage.getCurrentItem(CutoutEditPage.this);
            }

            @Override
            public void refresh() {
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 101
                        || CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 102) {
                    CutoutEditPage.getEditorView(CutoutEditPage.this)
                            .setBlurType(CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode);
                }
                CutoutEditPage.getEditorView(CutoutEditPage.this)
                        .runWhenReady(() -> BlurRenderer.render(CutoutEditPage.getEditorView(CutoutEditPage.this),
                                CutoutEditPage.getCurrentItem(CutoutEditPage.this),
                                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this)));
            }

            @Override
            public void setIntensity(int value) {
                // Intensity is only stored and rendered in mode 2. In other modes the value is
                // dropped.
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode != 2) {
                    return;
                }
                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).intensity = value;
                BlurRenderer.render(CutoutEditPage.getEditorView(CutoutEditPage.this),
                        CutoutEditPage.getCurrentItem(CutoutEditPage.this),
                        CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this));
            }

            @Override
            public void setStrength(int value) {
                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).strength = value;
                // A negative strength is clamped to 0 before it is stored for good.
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).strength < 0) {
                    CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).strength = 0;
                }
                // Strength changes are stored in every mode, but they are re-rendered only outside
                // modes 0, 101 and 102.
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode != 101
                        && CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode != 102
                        && CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode != 0) {
                    BlurRenderer.render(CutoutEditPage.getEditorView(CutoutEditPage.this),
                            CutoutEditPage.getCurrentItem(CutoutEditPage.this),
                            CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this));
                }
            }

            @Override
            public void apply() {
                boolean hasBackground;
                // Only modes 101 and 102 count as a background blur. Those modes also mark the
                // background session as blur-applied before the blur is applied.
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode != 101
                        && CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode != 102) {
                    hasBackground = false;
                } else {
                    CutoutEditPage.getBackgroundSession(CutoutEditPage.this).blurApplied = true;
                    hasBackground = true;
                }

                BlurRenderer.apply(CutoutEditPage.getLayerPanel(CutoutEditPage.this),
                        CutoutEditPage.getEditorView(CutoutEditPage.this),
                        CutoutEditPage.getDataHolder(CutoutEditPage.this),
                        CutoutEditPage.getCurrentItem(CutoutEditPage.this),
                        CutoutEditPage.getToolState(CutoutEditPage.this).getMode(), hasBackground);
                // The state is reset and the edit mode returned to 0 only after BlurRenderer.apply
                // has used the current item and tool mode.
                CutoutEditPage.resetState(CutoutEditPage.this);
                CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(0);
                CutoutEditPage.setMenuVisible(CutoutEditPage.this, true);
            }

            @Override
            public void dismiss() {
                BlurPanelDefaults.dismiss(this);
            }
        };

        panelRegistry.register(22007, blurListener);

        EraserPanelListener maskMode = new EraserPanelListener() {
            @Override
            public void close() {
                // Closing finishes the erase with false, then restores the mask and selects the
                // handled layer again inside the callback.
                CutoutEditPage.getEditorView(CutoutEditPage.this).finishErase(false, () -> {
                    CutoutEditPage.getEditorView(CutoutEditPage.this).restoreMask();
                    Layer handingLayer = CutoutEditPage.getEditorView(CutoutEditPage.this).getHandingLayer();
                    CutoutEditPage.getEditorView(CutoutEditPage.this).selectLayer(handingLayer);
                });
                // Called right after finishErase is called, without waiting for its callback.
                CutoutEditPage.setEraserActive(CutoutEditPage.this, false);
                CutoutEditPage.resetState(CutoutEditPage.this);
            }

            @Override
            public void undo() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).undo();
            }

            @Override
            public void setEraseMode(int mode) {
                CutoutEditPage.getEditorView(CutoutEditPage.this).setEraseMode(mode);
            }

            @Override
            public void setPenSize(int size) {
                CutoutEditPage.getEditorView(CutoutEditPage.this).setPenSize(size);
            }

            @Override
            public void redo() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).redo();
            }

            @Override
            public void apply() {
                // Captured before finishErase, so the callback uses whether there were changes
                // before erasing was finished.
                boolean changed = CutoutEditPage.getEditorView(CutoutEditPage.this).hasChanges();
                CutoutEditPage.getEditorView(CutoutEditPage.this).finishErase(false, () -> {
                    Layer handingLayer = CutoutEditPage.getEditorView(CutoutEditPage.this).getHandingLayer();
                    CutoutEditPage.getEditorView(CutoutEditPage.this).selectLayer(handingLayer);

                    // A history step is pushed only when the erase changed something. Applying
                    // without changes leaves the history untouched.
                    if (changed) {
                        // The mask is reset only on image layers. Other layer types are recorded
                        // as they are.
                        if (handingLayer instanceof ImageLayer) {
                            ((ImageLayer) handingLayer).resetMask();
                        }
                        EditItem item = CutoutEditPage.getCurrentItem(CutoutEditPage.this);
                        HistoryStep step = HistoryStep.create(CutoutEditPage.getSession(CutoutEditPage.this)
                                .getHistory(), handingLayer, item, 0);
                        CutoutEditPage.getSession(CutoutEditPage.this).getHistory().push(step);
                        CutoutEditPage.hideTools(CutoutEditPage.this);
                    }
                });
                CutoutEditPage.setEraserActive(CutoutEditPage.this, false);
                CutoutEditPage.resetState(CutoutEditPage.this);
            }
        };

        panelRegistry.register(22008, maskMode);

        TextPanelListener textListener = new TextPanelListener(this);
        panelRegistry.register(22013, textListener);
        FilterPanelListener filterListener = new FilterPanelListener(this);
        panelRegistry.register(22018, filterListener);

        // Kept in a field as well as registered, so the page can reach the AI listener directly.
        AiPanelListener aiListener = aiMenuListener = new AiPanelListener() {
            public EditItem item;
            public ApplyButton applyButton;

            @Override
            public void close() {
                CutoutEditPage.resetState(CutoutEditPage.this);
                CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(0);
                CutoutEditPage.hideTools(CutoutEditPage.this);
                CutoutEditPage.getAiPresenter(CutoutEditPage.this).clear();
                CutoutEditPage.getChannelHelper(CutoutEditPage.this).clear();
                // The current channels are cleared first, then the remembered item is saved and
                // restored.
                CutoutEditPage.getResultStore(CutoutEditPage.this).save(item);
                CutoutEditPage.getChannelHelper(CutoutEditPage.this).restore(item);
                CutoutEditPage.setAiActive(CutoutEditPage.this, false);
            }

            @Override
            public void onShow() {
                CutoutEditPage.getAiPresenter(CutoutEditPage.this)
                        .attach(CutoutEditPage.getEditorView(CutoutEditPage.this),
                                CutoutEditPage.getSession(CutoutEditPage.this),
                                CutoutEditPage.getDataHolder(CutoutEditPage.this));
                CutoutEditPage.setAiActive(CutoutEditPage.this, true);
                // The item is remembered here, so close can save and restore the same item later.
                // Before the first onShow it is null.
                item = CutoutEditPage.getCurrentItem(CutoutEditPage.this);
                CutoutEditPage.getAiPresenter(CutoutEditPage.this).show(item);
            }

            @Override
            public void setProgress(int value) {
                CutoutEditPage.getAiPresenter(CutoutEditPage.this).setProgress(value);
            }

            @Override
            public int getProgress() {
                return CutoutEditPage.getAiPresenter(CutoutEditPage.this).getProgress();
            }

            @Override
            public void openTips() {
                CutoutEditActivity.open(CutoutEditPage.getHostActivity(CutoutEditPage.this), 1009);
            }

            @Override
            public void select(SceneTemplate template, String applyTo) {
                CutoutEditPage.getAiPresenter(CutoutEditPage.this).select(template, applyTo);
                // Copied to a local before the null check. The button stays unset until
                // setApplyButton is called.
                ApplyButton button = applyButton;
                if (button != null) {
                    button.setEnabled(true);
                }
            }

            @Override
            public String getSelectedName() {
                return CutoutEditPage.getAiPresenter(CutoutEditPage.this).getSelectedName();
            }

            @Override
            public void setApplyButton(ApplyButton button) {
                applyButton = button;
            }

            @Override
            public void disableApply() {
                ApplyButton button = applyButton;
                if (button != null) {
                    button.setEnabled(false);
                }
            }

            @Override
            public void apply() {
                // The state is reset before the presenter applies its result to the layer panel.
                CutoutEditPage.resetState(CutoutEditPage.this);
                CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(0);
                CutoutEditPage.getAiPresenter(CutoutEditPage.this)
                        .apply(CutoutEditPage.getLayerPanel(CutoutEditPage.this));
                CutoutEditPage.getChannelHelper(CutoutEditPage.this).clear();
                CutoutEditPage.hideTools(CutoutEditPage.this);
                CutoutEditPage.setAiActive(CutoutEditPage.this, false);
            }
        };
        panelRegistry.register(22024, aiListener);

        StickerPanelListener stickerPanelListener = new StickerPanelListener(this);
        panelRegistry.register(22019, stickerPanelListener);
        LayerPanelListener layerPanelListener = new LayerPanelListener(this);
        panelRegistry.register(22032, layerPanelListener);

        MainPanelListener stickerListener = new MainPanelListener() {
            @Override
            public void onShow() {
                CutoutEditPage.setMenuVisible(CutoutEditPage.this, true);
                CutoutEditPage.setStage(CutoutEditPage.this, 7);
                CutoutEditPage.getDataHolder(CutoutEditPage.this)
                        .setCurrent(CutoutEditPage.getSession(CutoutEditPage.this).getMainItem());
                CutoutEditPage.getLayerPanel(CutoutEditPage.this)
                        .update(CutoutEditPage.getEditorView(CutoutEditPage.this).getLayersList(),
                                CutoutEditPage.getDataHolder(CutoutEditPage.this));
                CutoutEditPage.refreshHeader(CutoutEditPage.this);
                // Each optional source may be null. Its field is then sent as null instead of
                // being dereferenced.
                StatEvents.logExtendedStat("cutout_sub_page",
                        CutoutEditPage.getTemplate(CutoutEditPage.this) != null
                                ? CutoutEditPage.getTemplateInfo(CutoutEditPage.this).id : null,
                        CutoutEditPage.getCategory(CutoutEditPage.this) != null
                                ? CutoutEditPage.getCategoryInfo(CutoutEditPage.this).name : null,
                        "cutout", null, null,
                        CutoutEditPage.getSource(CutoutEditPage.this) != null
                                ? CutoutEditPage.getSourceInfo(CutoutEditPage.this).type : null,
                        CutoutEditPage.getMaterial(CutoutEditPage.this) != null
                                ? CutoutEditPage.getMaterialInfo(CutoutEditPage.this).key : null,
                        0L, 0L);
            }

            @Override
            public void share() {
                // The exporting flag is set before the check, so it is already on while the result
                // is submitted.
                CutoutEditPage.setExporting(CutoutEditPage.this, true);
                CutoutEditPage page = CutoutEditPage.this;
                boolean canShare = CutoutEditPage.canShare(page, CutoutEditPage.getEditorView(page));
                CutoutEditPage.submitResult(CutoutEditPage.this, canShare, 0);
                CutoutEditPage.reportAction(CutoutEditPage.this, "share");
            }

            @Override
            public void addLayer(Layer layer) {
                if (layer != null) {
                    CutoutEditPage.getEditorView(CutoutEditPage.this).addLayer(layer);
                }
            }

            @Override
            public void edit() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).runWhenReady(() -> {
                    CutoutEditPage.closeMenu(CutoutEditPage.this);
                    CutoutEditPage.getPendingView(CutoutEditPage.this).setVisibility(View.INVISIBLE);
                    EditRequest request = CutoutEditPage.getSession(CutoutEditPage.this).newEditRequest();
                    request.setSource(CutoutEditPage.getSourcePath(CutoutEditPage.this));
                    CutoutEditPage.openEditor(CutoutEditPage.this, request);
                    CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(2);
                });
            }

            @Override
            public List<Layer> getLayers() {
                return CutoutEditPage.getDataHolder(CutoutEditPage.this).getLayers();
            }

            @Override
            public void editMask() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).runWhenReady(() -> {
                    CutoutEditPage.closeMenu(CutoutEditPage.this);
                    CutoutEditPage.clearMask(CutoutEditPage.this);
                });
            }

            @Override
            public void selectLayer(Layer layer) {
                // Nothing to edit when both the layer and the background only hold a placeholder.
                if (1 == layer.getElement().mode
                        && 1 == CutoutEditPage.getEditorView(CutoutEditPage.this).getBackgroundLayerElement().mode) {
                    return;
                }
                // The pending view is hidden at once, while the rest waits until the editor view
                // is ready.
                CutoutEditPage.getPendingView(CutoutEditPage.this).setVisibility(View.INVISIBLE);
                CutoutEditPage.getEditorView(CutoutEditPage.this).runWhenReady(() -> {
                    CutoutEditPage.closeMenu(CutoutEditPage.this);
                    // Only image layers open the editor. For other layers the menu is closed and
                    // nothing else happens.
                    if (layer instanceof ImageLayer) {
                        CutoutEditPage.setSelectedLayer(CutoutEditPage.this, (ImageLayer) layer);
                        EditRequest request = CutoutEditPage.getSession(CutoutEditPage.this).newEditRequest();
                        request.setSource(CutoutEditPage.getSourcePath(CutoutEditPage.this));
                        CutoutEditPage.openEditor(CutoutEditPage.this, request);
                        CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(2);
                    }
                });
            }

            @Override
            public DataHolder getDataHolder() {
                return CutoutEditPage.getDataHolder(CutoutEditPage.this);
            }

            @Override
            public void removeLayer(Layer layer) {
                if (layer != null) {
                    CutoutEditPage.getEditorView(CutoutEditPage.this).getStickerView().deleteLayer(layer);
                }
            }

            @Override
            public void clearLayers() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).clearStickers();
            }

            @Override
            public void save() {
                CutoutEditPage.setExporting(CutoutEditPage.this, true);
                CutoutEditPage page = CutoutEditPage.this;
                boolean shouldSave = CutoutEditPage.shouldSave(page, CutoutEditPage.getEditorView(page));
                CutoutEditPage.submitResult(CutoutEditPage.this, shouldSave, 1);
                CutoutEditPage.reportAction(CutoutEditPage.this, "save");
                // Marked as saved only after the result has been submitted and reported.
                CutoutEditPage.setSaved(CutoutEditPage.this, true);
            }

            @Override
            public void crop() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).runWhenReady(() -> {
                    CutoutEditPage.closeMenu(CutoutEditPage.this);
                    CutoutEditPage page = CutoutEditPage.this;
                    CutoutEditPage.openEditor(page, CutoutEditPage.getSession(page).newCropRequest());
                });
            }

            @Override
            public LayerElement getBackgroundElement() {
                // Returns null when the editor has no background, so callers must handle that.
                if (CutoutEditPage.getEditorView(CutoutEditPage.this).hasBackground()) {
                    return CutoutEditPage.getEditorView(CutoutEditPage.this).getBackgroundLayerElement();
                }
                return null;
            }

            @Override
            public void close() {
                MainPanelDefaults.close(this);
            }
        };
        panelRegistry.register(22033, stickerListener);

        TemplatePanelListener templateListener = new TemplatePanelListener() {
            public SceneTemplate selected = null;
            // Reports and unlocks the selected template once it is paid for.
            public Action unlockAction = () -> {
                // Templates are reported and unlocked here only when AppContextHolder.isEnabled()
                // is false. Otherwise this action does nothing.
                if (!AppContextHolder.isEnabled()) {
                    SceneTemplate template = selected;
                    if (template != null) {
                        UnlockReporter.report(template.getId());
                        selected.setUnlocked(true);
                    }
                }
            };

            @Override
            public void onShow() {
                CutoutEditPage.setPendingAction(CutoutEditPage.this, unlockAction);
                CutoutEditPage.setStage(CutoutEditPage.this, 9);
            }

            @Override
            public void select(SceneTemplate template) {
                SceneTemplate current = selected;
                // Selecting the template that is already selected is ignored. The field changes
                // only when applying succeeds, so a failed template can be picked again.
                if (current != null && current.getId().equals(template.getId())) {
                    return;
                }
                // The unlock action is set again on every new selection, as it is in onShow.
                CutoutEditPage.setPendingAction(CutoutEditPage.this, unlockAction);
                CutoutEditPage.applyTemplate(CutoutEditPage.this, template, isSuccess -> {
                    if (isSuccess) {
                        selected = template;
                        // The page is locked whenever the applied template is not free.
                        CutoutEditPage.setLocked(CutoutEditPage.this, !template.isFree());
                        if (CutoutEditPage.getSelectedLayer(CutoutEditPage.this) != null) {
                            CutoutEditPage.getSelectedLayer(CutoutEditPage.this).setTemplate(selected);
                        }
                        CutoutEditPage.getLayerPanel(CutoutEditPage.this).setTemplate(template);
                    }
                });
                // Called right after applyTemplate is started, without waiting for its success
                // callback.
                CutoutEditPage.openPanel(CutoutEditPage.this);
            }

            @Override
            public void back() {
                CutoutEditPage.onTemplateClose(CutoutEditPage.this);
            }

            // Closing does nothing. Leaving goes through back instead.
            @Override
            public void close() {
            }
        };
        panelRegistry.register(22035, templateListener);

        WatermarkPanelListener watermarkListener = new WatermarkPanelListener() {
            // Deferred apply: when it runs it logs the watermark as applied and resets the panel.
            public Action applyAction = () -> {
                logResult(false);
                resetWatermark();
            };

            @Override
            public void close() {
                // Cancelling logs the result before the manager is cleared, while the layer can
                // still be read.
                logResult(true);
                WatermarkManager.instance.clear();
                resetWatermark();
            }

            @Override
            public void onShow() {
                // While the panel is shown, an unlock clears the pending watermark action.
                // resetWatermark removes this hook again.
                WatermarkManager.instance.setOnUnlock(() -> {
                    CutoutEditPage.setPendingWatermark(CutoutEditPage.this, null);
                    return null;
                });
                Layer watermarkLayer = CutoutEditPage.getEditorView(CutoutEditPage.this)
                        .getStickerView().getWatermarkLayer();
                // A hidden watermark layer is not handled, and the manager's selection is cleared.
                if (watermarkLayer != null) {
                    WatermarkBean watermark = ((BitmapSticker) watermarkLayer).getWatermark();
                    if (!watermarkLayer.hidden) {
                        CutoutEditPage.getEditorView(CutoutEditPage.this).getStickerLayout()
                                .setHandlingLayer(watermarkLayer);
                        WatermarkManager.instance.setSelected(watermark);
                    } else {
                        WatermarkManager.instance.setSelected(null);
                    }
                }
            }

            @Override
            public Layer getWatermarkLayer() {
                Layer watermarkLayer = CutoutEditPage.getEditorView(CutoutEditPage.this)
                        .getStickerView().getWatermarkLayer();
                // A hidden watermark layer is reported as no layer.
                return watermarkLayer != null && watermarkLayer.hidden ? null : watermarkLayer;
            }

            @Override
            public void select(WatermarkBean wm) {
                // Only the "add" and "0" types are reported when selected. Every type is still
                // passed to the manager.
                if ("add".equals(wm.getType()) || "0".equals(wm.getType())) {
                    CutoutEditPage.reportWatermark(CutoutEditPage.this, "cutout_edit_function", "watermark",
                            "tab_watermark", wm.getType(), null);
                }
                WatermarkManager.instance.select(wm);
            }

            @Override
            public void onMenu() {
                resetWatermark();
            }

            public final void resetWatermark() {
                WatermarkManager.instance.setOnUnlock(null);
                CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(0);
                CutoutEditPage.getEditorView(CutoutEditPage.this).getStickerView().clearSelection();
                CutoutEditPage.resetState(CutoutEditPage.this);
            }

            public final void logResult(boolean cancel) {
                Layer layer = getWatermarkLayer();
                // Nothing is logged when there is no visible watermark layer.
                if (layer != null) {
                    CutoutEditPage.logWatermark(CutoutEditPage.this, "cutout_edit_function", "watermark",
                            "tab_watermark", layer.getElement().name, cancel ? "cancel" : "apply");
                }
            }

            @Override
            public void apply() {
                UnlockState state = CutoutEditPage.getSession(CutoutEditPage.this).getUnlockState();
                // A null unlock state counts as unlocked, so the watermark is applied at once.
                if (state != null && state.isLocked()) {
                    // Applied later, once the watermark has been unlocked.
                    CutoutEditPage.setPendingWatermark(CutoutEditPage.this, applyAction);
                } else {
                    logResult(false);
                    resetWatermark();
                }
            }
        };
        panelRegistry.register(22025, watermarkListener);

        ExitPanelListener rewardListener = new ExitPanelListener() {
            @Override
            public void close() {
                // When the setting is enabled, closing finishes the edit just like confirm.
                // Otherwise it leaves through RewardNavigator without finishing.
                if (AppSettings.instance.isEnabled()) {
                    CutoutEditPage.setStage(CutoutEditPage.this, 6);
                    CutoutEditPage.this.finishEdit();
                } else {
                    RewardNavigator.exit(CutoutEditPage.getHostActivity(CutoutEditPage.this), false);
                }
            }

            @Override
            public void confirm() {
                // Confirming always sets stage 6 and finishes the edit, whatever the setting is.
                CutoutEditPage.setStage(CutoutEditPage.this, 6);
                CutoutEditPage.this.finishEdit();
            }

            @Override
            public void onShow() {
            }
        };
        panelRegistry.register(22036, rewardListener);
    }
}
