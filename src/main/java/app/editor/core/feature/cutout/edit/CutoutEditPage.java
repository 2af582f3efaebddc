/*
 * Drives the ad and premium-unlock side of the cutout edit page. showAd records the current ad and
 * its state in fields and binds the ad's dialog. Unless prepareAd reports the ad prepared, it then
 * hands the project's cutout layers, and sometimes the crop record, to showRewardIfReady.
 * showUnlockDialog opens a non-dismissible premium dialog; its pay path stores the caller's dialog
 * in unlockDialog, which onDialogClosed later dismisses. releaseCutoutLayers marks the dialog
 * items for the current image and its background layers as loading, tracking each one it newly
 * marks.
 */
package app.editor.core.feature.cutout.edit;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import java.util.concurrent.atomic.AtomicBoolean;
import app.share.CutoutProject;
import app.share.ZoomOverlayView;

import app.model3.VipManager;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.core.feature.cutout.app.BackHandler;
import app.crop2.CropRecord;
import app.editor.core.feature.cutout.edit.ad.AdLoader;
import app.editor.core.feature.cutout.edit.base.BaseCutoutPage;
import app.editor.core.feature.cutout.helper.AdCache;
import app.editor.core.feature.cutout.helper.GoodsListPresenter;
import app.editor.core.feature.cutout.proxy.AdConfigProxy;
import app.editor.core.feature.layer.model.ExecutorHolder;
import app.editor.core.feature.layer.model.Layer;
import app.editor.core.feature.loader.BitmapLoader;
import app.editor.core.feature.resource.item.unlock.main.DialogItem;
import app.stats.bridge.EventReportKt;
import app.stats.bridge.StatEvents;
import photoeditor.premium.unlock.ui.dialog.view.BaseUnlockDialog;
import photoeditor.premium.unlock.ui.dialog.view.DialogFactory;
import app.premium.core.core.core.popup.PremiumUnlockDialog;
import ads.reward.ui.VipLauncher;
import app.data.model.entity.notice.NoticeParams;
import app.shop.core.main.report.core.DialogTracker;

/**
 * noticeParams, view, dialogMap, shadowBitmap and the helper methods called below are not declared
 * in this class.
 */
public class CutoutEditPage
        extends BaseCutoutPage<AdConfigProxy>
        implements BitmapLoader.Marker {

    /**
     * 是否已经显示了广告
     */
    public boolean adShown;
    /**
     * 当前展示的广告
     */
    public AdLoader adLoader;

    /**
     * Set back to true whenever showAd runs with style 2; nothing here sets it false.
     */
    public boolean enabled = true;
    /**
     * rewarded视频原始点击位置
     */
    public String rewardTag = "TEMPLATE_CUT_Reward";

    /**
     * Set to 2 when the pay button is tapped and the page view has a context.
     */
    public int clickSource = 0;

    /**
     * Copied from the ad for styles 2 to 4; a value of 4 pins adState to 6.
     */
    public int adType = 0;
    /**
     * 存储了所有的抠图图层信息
     */
    public CutoutProject layerSource;

    /**
     * Passed to showRewardIfReady only while adShown is true; otherwise null is passed.
     */
    public CropRecord cropRecord;

    public BackHandler backHandler;
    /**
     * 点击付费时保存的解锁弹窗
     */
    public BaseUnlockDialog unlockDialog;

    /**
     * Exposed through getAdController and never assigned in this class.
     */
    public ZoomOverlayView adController;

    public ExecutorHolder executor;

    /**
     * Must be non-null before showAd runs with style 2, 3 or 4, because it receives the ad's
     * dialog there.
     */
    public GoodsListPresenter presenter;
    /**
     * 解锁弹窗的风格
     */
    public int dialogStyle;

    public AdCache adCache;
    /**
     * 广告状态
     */
    public int adState;

    /**
     * Set true by every showAd call with a non-null ad and never reset in this class.
     */
    public AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * 播放rewarded 后回调
     */
    public interface ResultCallback {

        /**
         * Gets false at once when showAd receives a null ad; otherwise the callback is passed on
         * to showRewardIfReady.
         */
        void onResult(boolean success);
    }


    /**
     * 显示广告的方法，ad 为空时直接回调 false
     *
     * @param ad
     * @param adStyle  广告如何显示
     * @param callback 广告播放结束之后的回调
     */
    public void showAd(AdLoader ad, int adStyle, ResultCallback callback) {
        // A null ad ends the call before any field changes, so adLoader, adShown and adState keep
        // their earlier values.
        if (ad == null) {

            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        boolean prepared = false;
        boolean rewarded = adStyle == 2;
        switch (adStyle) {
            case 2:
                enabled = true;
                if (rewarded) {
                    // With style 2, type 4 gives state 6 and any other type gives 3, set before
                    // resetAdState runs.
                    adState = (ad.type == 4 ? 6 : 3);
                    resetAdState();
                } else {
                    adState = 0;
                }
                // Without a valid VIP config the state becomes 7. For example, type 1 goes from 3
                // to 7, while type 4 is set back to 6 by the adType check below.
                if (!VipManager.instance.hasValidConfig()) {
                    adState = 7;
                }
                adLoader = ad;
                // A true result skips the showRewardIfReady block at the end of the method.
                prepared = prepareAd(ad);
                // 继续执行下面的公共逻辑
            case 3:
            case 4:
                // Style 2 falls through to here, so styles 2, 3 and 4 all set adShown and bind the
                // dialog. Any other style skips the switch and leaves adShown as earlier calls set
                // it.
                adShown = true;
                adType = ad.type;
                presenter.bindResult(ad.dialog);
                if (adType == 4) {
                    adState = 6;
                }
                break;
        }
        // Runs for every style, including those the switch ignores.
        if (ad.dialog != null) {
            bindDialogItem(ad.dialog);
        }
        pending.set(true);
        if (!prepared) {
            boolean isThird = adStyle == 3;
            // Any non-zero ad type counts here; this flag chooses 1 or 0 as the argument to
            // markAdShown.
            boolean showDialogDirectly = ad.type != 0;

            //显示rewarded 视频
            if (showRewardIfReady(ad, adShown ? cropRecord : null, layerSource.getCutoutLayerList(),
                    callback, isThird)) {
                // Assigned here as well because styles 3 and 4 never set adLoader in the switch.
                adLoader = ad;
                markAdShown(showDialogDirectly ? 1 : 0);
            }
        }
    }


    /**
     * 弹窗关闭后的处理
     *
     * @param isSuccess 为true时交给 backHandler 处理
     */
    public void onDialogClosed(boolean isSuccess) {
        // On success the close is handed entirely to backHandler, if one is set.
        if (isSuccess) {
            if (backHandler != null) {
                backHandler.onBack();
            }
        } else {
            // The dialog stored by the pay listener is dismissed and cleared, so a later failed
            // close takes the loading branch instead.
            if (unlockDialog != null) {
                unlockDialog.dismissDialog();
                unlockDialog = null;
            } else {
                hideLoading();
                setLoading(true);
            }

        }
    }

    public ZoomOverlayView getAdController() {
        return adController;
    }

    public void clearExecutor() {
        executor = null;
    }

    /**
     * 展现解锁弹窗
     *
     * @param dialog
     */
    public final void showUnlockDialog(BaseUnlockDialog dialog) {
        // The dialog passed in is never shown. It is only stored on pay and reported on
        // watch-video; a new dialog from the factory is the one displayed.
        PremiumUnlockDialog shareDialog = DialogFactory.create();
        shareDialog.setStyle(dialogStyle);

        shareDialog.setPayListener(v -> {
            NoticeParams params = noticeParams;
            String source = params != null ? params.source : null;
            NoticeParams cropParams = noticeParams;
            // Price falls back to "0" for EventReportKt calls but to null for StatEvents calls.
            String price = cropParams != null ? cropParams.price : "0";

            EventReportKt.logEvent("cutout_edit_page_premium_unlock_dialog", source, price, "pay", "cutout_edit_page");
            // Saved so that onDialogClosed(false) can dismiss it after the VIP flow.
            unlockDialog = dialog;
            // Without a view or context the pay event is still logged, but clickSource stays
            // unchanged and no VIP screen opens.
            if (view != null && view.getContext() != null) {
                clickSource = 2;
                VipLauncher.launch(view.getContext(), "cutout_edit_page");
            }
            NoticeParams param2 = noticeParams;
            String title = param2 != null ? param2.title : null;
            NoticeParams params3 = noticeParams;
            String price2 = params3 != null ? params3.price : null;
            StatEvents.logUnlockEvent("premium_unlock_dialog", "cutout_edit_page", "cutout_download", "vip", null, null, title, price2);

        });
        shareDialog.setWatchVideoListener(v -> {
            // Replaces the default cut tag with the save tag before reporting.
            rewardTag = "TEMPLATE_SAVE_Reward";
            reportSave(dialog);
            NoticeParams params = noticeParams;
            String title = params != null ? params.title : null;
            NoticeParams params2 = noticeParams;
            String price = params2 != null ? params2.price : null;
            StatEvents.logUnlockEvent("premium_unlock_dialog", "cutout_edit_page", "cutout_download", "video", null, null, title, price);
        });

        shareDialog.setCloseListener(v -> {

            NoticeParams params = noticeParams;
            String title = params != null ? params.title : null;
            NoticeParams params2 = noticeParams;
            String price = params2 != null ? params2.price : null;
            StatEvents.logUnlockEvent("premium_unlock_dialog", "cutout_edit_page", "cutout_download", "close", null, null, title, price);
        });

        shareDialog.setBackListener(() -> {
            NoticeParams params = noticeParams;
            String title = params != null ? params.title : null;
            NoticeParams params2 = noticeParams;
            String price = params2 != null ? params2.price : null;
            StatEvents.logUnlockEvent("premium_unlock_dialog", "cutout_edit_page", "cutout_download", "back", null, null, title, price);
        });

        shareDialog.bindViews();
        shareDialog.setDismissible(false);
        // Requires view to be non-null and its context to be a FragmentActivity; otherwise the
        // cast or the call fails.
        shareDialog.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "unLockDialog");
        NoticeParams params = noticeParams;
        String noticePrice = params != null ? params.price : "0";
        EventReportKt.logShow("cutout_edit_page", "cutout_edit_page", noticePrice, "cutout_edit_page");
        NoticeParams params2 = noticeParams;
        String title = params2 != null ? params2.title : null;
        NoticeParams params3 = noticeParams;
        String price = params3 != null ? params3.price : null;
        StatEvents.logUnlockDetail("premium_unlock_dialog", "cutout_edit_page", "cutout_download", null, null, null, title, price, 0L, 0L);

    }

    /**
     * 标记当前图片及各背景图层对应的弹窗项
     */
    public final void releaseCutoutLayers() {
        // Looks up the item by the current image's key; a missing entry is skipped.
        DialogItem dialog = dialogMap.get(shadowBitmap.getKey());

        // An item already marked loading is skipped, so repeated calls do not track it again while
        // the flag stays set.
        if (dialog != null && !dialog.isLoading()) {
            DialogTracker.track(dialog.getDialogId());
            dialog.setLoading(true);
        }

        // Only layers that implement ExecutorHolder have a background element to check.
        for (Layer layer : layerSource.getLayersList()) {
            if (layer instanceof ExecutorHolder) {
                BackgroundLayerElement element = ((ExecutorHolder) layer).getElement();
                // Elements of type 6 are excluded; the rest are looked up in the same map by
                // resource id.
                if (element != null && element.type != 6) {
                    DialogItem dialog1 = dialogMap.get(element.resourceId);

                    if (dialog1 != null) {
                        if (!dialog1.isLoading()) {
                            DialogTracker.track(dialog1.getDialogId());
                            dialog1.setLoading(true);
                        }
                    }
                }
            }
        }
    }

}
