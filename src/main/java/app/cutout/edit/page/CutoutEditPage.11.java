package app.cutout.edit.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import java.util.List;
import app.share.LoadingView;
import app.share.StickerEditView;

import adsdk.common.core.page.model.AdError;
import app.common.menu.MenuItem;
import app.material.data.remote.api.response.MaterialResponse;
import app.studio.core.main.AppFeatures;
import app.studio.core.util.ToastUtils;
import app.studio.core.edit.account.UserState;
import app.studio.core.edit.config.PageConfig;
import app.studio.core.edit.report.AdReporter;
import app.studio.core.edit.reward.GuideItem;
import ads.cache2.RewardAdLoader;
import app.studio.core.edit.reward.unlock.UnlockPanel;
import app.studio.core.edit.sticker.node.BitmapDecoder;
import app.stats.bridge.EventReportKt;
import app.studio.core.edit.template.item.TemplateItem;
import app.studio.core.edit.undo.BitmapLoader;
import app.studio.core.edit.cutout.layer.CutoutResultHolder;
import app.studio.core.edit.cutout.layer.GoodsListPresenter;
import app.camera.menu.LayerManager;
import app.studio.core.edit.cutout.layer.StickerEditor;
import app.render.node.template.NodeLayer;
import app.studio.core.edit.cutout.page.base.AdConfigProxy;
import app.cutout.guide.CutoutGuideFragment;
import app.studio.core.edit.cutout.page.result.CutoutResult;
import app.widget.core.sticker.layout.LayoutTransition;

public class CutoutEditPage extends AdConfigProxy<GuideItem>
        implements BitmapLoader.HistoryStep {

    public CutoutResult cutoutResult;
    public RewardAdLoader rewardLoader;
    public LoadingView loadingView;
    public CutoutGuideFragment guideFragment;
    public TemplateItem pendingTemplate;
    public StickerEditView stickerView;
    public int stage = 1;
    public boolean rewardLoading = false;
    public String rewardSlot = "TEMPLATE_CUT_Reward";
    public Activity activity;
    public GoodsListPresenter presenter;
    public LayerManager layerManager;
    public StickerEditor stickerEditor;
    public UnlockPanel unlockPanel;
    public int menuState;

    public void setConfig(PageConfig config) {
        menuState = 0;
        // Unlock flag "1" only takes effect for members; everyone else keeps menu state 0 and the
        // default stage.
        if ("1".equals(config.unlockFlag) && UserState.isMember()) {
            menuState = 4;
            stage = 7;
        }
        pageConfig = config;
    }

    /**
     * Rebuilds the sticker layers from a template: layers of group 0 first,
     * then all others.
     */
    public final void applyTemplateLayers(List<NodeLayer> templateLayers, NodeLayer config) {
        // Sticker layout, layer list and background mask are cleared first so the template
        // replaces the current layers instead of adding to them.
        stickerView.getStickerLayout().clear();
        layerManager.getLayers().clear();
        stickerView.getStickerView()
                .setBackgroundLayerMask(null);
        if (config != null) {
            stickerEditor.applyBackground(config, false, this.guideFragment, this.advertBridge);
        }
        // The apply-template flag stays on only while layers are being added and is switched off
        // again after both passes.
        stickerView.getStickerLayout()
                .setApplyTemplateFlag(true);
        if (templateLayers != null) {
            for (NodeLayer nodeLayer : templateLayers) {
                if (nodeLayer.group != 0) continue;
                MenuItem type = nodeLayer.item;
                Bitmap bitmap = nodeLayer.getBitmap();
                // A layer of group 0 without a bitmap ends the whole method here, so later layers,
                // the second pass and the reset of the apply-template flag are all skipped.
                if (bitmap == null) return;
                if (type.kind == 21500) {
                    EventReportKt node = new EventReportKt(nodeLayer.resource.getId(), bitmap);
                    node.setLayerInfo(nodeLayer.layerInfo);
                    node.setLayerType(3);
                    stickerView.addSticker(node);
                    layerManager.addLayer(node);
                    node.setLayerData(nodeLayer.layerData);
                    presenter.bind(nodeLayer);
                    continue;
                }
                if (type.kind == 21102) {
                    stickerEditor.addTextLayer(nodeLayer, this.advertBridge);
                    continue;
                }
                stickerEditor.addImageLayer(nodeLayer, bitmap, false);
            }
            // Second pass adds every layer outside group 0 after all group 0 layers, so they are
            // stacked above them whatever their order in the list.
            for (NodeLayer nodeLayer : templateLayers) {
                if (nodeLayer.group == 0) continue;
                Bitmap bitmap = nodeLayer.getBitmap();
                if (bitmap == null) {
                    // Only layers outside group 0 fall back to decoding from the resource path;
                    // group 0 layers have no such fallback.
                    bitmap = BitmapDecoder.decode(nodeLayer.resource.path);
                }
                stickerEditor.addImageLayer(nodeLayer, bitmap, false);
            }
        }
        stickerView.getStickerLayout()
                .setApplyTemplateFlag(false);
        // Invalidation is posted so it runs after the layers added above are handled by the view.
        stickerView.post(() -> stickerView.invalidateStickers());
    }

    /**
     * With applyDirectly the held cutout result is handled at once; otherwise it is kept in
     * cutoutResult and the editor is opened. In both branches the holder is cleared and reset only
     * when a result was present.
     */
    public void onCutoutResult(String path, boolean applyDirectly) {
        if (applyDirectly) {
            CutoutResult result = CutoutResultHolder.getResult();
            handleCutoutResult(path, result);
            if (result != null) {
                CutoutResultHolder.clearResult();
                CutoutResultHolder.reset();
            }
        } else {
            CutoutResult result = CutoutResultHolder.getResult();
            menuState = 3;
            // Menu state 3 applies only while the feature is enabled; otherwise 7 is used.
            if (!AppFeatures.INSTANCE.isEnabled()) {
                menuState = 7;
            }
            cutoutResult = result;
            if (result != null) {
                presenter.updateResult(result.info);
            }
            openEditor(path, 3);
            if (result != null) {
                CutoutResultHolder.clearResult();
                CutoutResultHolder.reset();
            }
        }
    }

    /**
     * Loads and shows a reward ad; the template is unlocked when the reward
     * is earned or the ad fails to load.
     */
    public final void loadRewardAd(MaterialResponse.Item template, MaterialResponse.Item secondTemplate) {
        rewardLoading = true;
        loadingView.show(com.lanvorio.mmcameracts.R.string.reward_ad_loading);
        if (rewardLoader == null) {
            rewardLoader = new RewardAdLoader();
        }
        rewardLoader.load(rootView.getContext(), new RewardAdLoader.Callback() {
            @Override
            public void onError(AdError error) {
                CutoutEditPage.getLoadingView(CutoutEditPage.this).dismiss();
                CutoutEditPage.setRewardLoading(CutoutEditPage.this, false);
                // A failed load still unlocks the template, so the user is not blocked when no ad
                // can be shown.
                CutoutEditPage.unlockTemplate(CutoutEditPage.this, template);
                ToastUtils.showToastRes((Activity) CutoutEditPage.getContentView(CutoutEditPage.this)
                        .getContext(), com.lanvorio.mmcameracts.R.string.reward_ad_load_failed);
                if (!TextUtils.isEmpty(CutoutEditPage.getAdSource(CutoutEditPage.this))
                        && !TextUtils.isEmpty(CutoutEditPage.getAdPosition(CutoutEditPage.this))) {
                    AdReporter.report("click_ad_pre", null, null,
                            CutoutEditPage.getAdPosition(CutoutEditPage.this),
                            CutoutEditPage.getAdSource(CutoutEditPage.this), null, "fail");
                    // Source and position are cleared after the failure report; the impression
                    // report keeps them.
                    CutoutEditPage.setAdPosition(CutoutEditPage.this, null);
                    CutoutEditPage.setAdSource(CutoutEditPage.this, null);
                }
            }

            @Override
            public void onRewarded() {
                // Unlocking on reward does not dismiss the loading view or reset rewardLoading;
                // that happens in onShown or onError.
                CutoutEditPage.unlockTemplate(CutoutEditPage.this, template);
            }

            @Override
            public void onShown() {
                CutoutEditPage.getLoadingView(CutoutEditPage.this).dismiss();
                CutoutEditPage.setRewardLoading(CutoutEditPage.this, false);
                if (!TextUtils.isEmpty(CutoutEditPage.getAdSource(CutoutEditPage.this))
                        && !TextUtils.isEmpty(CutoutEditPage.getAdPosition(CutoutEditPage.this))) {
                    AdReporter.report("click_ad_pre", null, null,
                            CutoutEditPage.getAdPosition(CutoutEditPage.this),
                            CutoutEditPage.getAdSource(CutoutEditPage.this), null,
                            "impresstion");
                }
            }
        });
        // show is called straight after load is started, before any callback has arrived.
        rewardLoader.show("cutout_sub_page", rewardSlot);
    }

    public void postStickerLayoutUpdate(boolean enabled, LayoutTransition transition, int delayMillis) {
        stickerView.postDelayed(() -> stickerView.getStickerLayout()
                .refresh(enabled, transition), delayMillis);
    }

    public boolean hasPendingAd() {
        return isAdLoading() || isAdShowing();
    }

    /**
     * Same stage and menu state that setConfig sets for a member with the unlock flag.
     */
    public void markUnlocked() {
        stage = 7;
        menuState = 4;
    }

    public final void onRewardUnavailable() {
        unlockPanel.setLoading(false);
        // The toast is shown only while stickerView exists; the unlock panel's loading state is
        // cleared either way.
        if (stickerView != null) {
            Activity activity = this.activity;
            ToastUtils.showToast(activity,
                    activity.getString(com.lanvorio.mmcameracts.R.string.reward_ad_unavailable));
        }
    }
}
