package app.cutout.edit.page;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.airbnb.lottie.LottieAnimationView;
import com.lanvorio.mmcameracts.R;
import app.share.ads;

import app.util.DimensionUtil;
import app.editor.core.common.ToastUtil;
import app.editor.core.core.StringUtils;
import app.editor.core.ui.ad.config.Flags;
import app.ad.date.RewardSaveHelper;
import app.editor.core.ui.cutout.ad.AdConfigProxy;
import app.editor.core.ui.cutout.common.AdConfig;
import app.editor.core.ui.cutout.data.GoodsListPresenter;
import app.editor.core.ui.cutout.data.LayerEditor;
import app.camera.menu.LayerEffectController;
import app.page.BasePage;
import app.editor.core.ui.cutout.page.item.AdLoader;
import app.editor.core.ui.display.metrics.ScreenUtil;
import app.config4.FeatureConfig;
import app.editor.core.ui.model.layer.ExecutorHolder;
import app.stats.bridge.EventReportKt;
import app.camera.shape.Dismissible;
import app.editor.core.ui.util.ActionHelper;
import app.editor.core.ui.util.BitmapLoader;
import app.editor.core.ui.util.ClickThrottle;
import app.page.Page;

/**
 * Page that edits a cutout layer; tracks whether the current result is locked and shows the
 * matching tip, tooltip or reward entry.
 */
public class CutoutEditPage extends BasePage<AdConfigProxy> implements ActionHelper.ActionListener {
    public View rewardView;
    public TextView titleView;
    public TextView anchorView;
    public View tipLayer;
    public ads layerView;
    public Dismissible host;

    public LottieAnimationView lottieView;
    public Page page;
    public GoodsListPresenter presenter;

    public Activity activity;

    public LayerEffectController layerEffect;

    public LayerEditor layerEditor;

    public AdLoader adLoader;


    public int stage = 1;

    public int step;

    public boolean locked = false;

    public boolean ready = false;

    public boolean isDismissed = false;

    public boolean canDismiss() {
        return !isDismissed;
    }

    /**
     * Codes 101 and 103 count as a denial only when the panel is not open; other codes are
     * ignored.
     */
    public final void onAdConfigEvent(AdConfig event) {
        switch (event.code) {
            case 101:
            case 103:
                if (!isPanelOpen()) {
                    userDenied();
                }
        }
    }

    public final void onLayerUpdated(ExecutorHolder layers) {
        // Layer updates are applied only in stage 6 after ready is set; an adLoader value of 1
        // skips them.
        if (stage == 6 && ready && layers != null && adLoader != null) {
            if (adLoader.outputBitmap == 1) {
                return;
            }
            layerEditor.bind(layerView.getHandingLayer());
            layerEditor.apply(layers, layers.getInfo().getKey());
        }
    }

    public final void save() {
        // Taps within 2000 ms of the previous accepted one are dropped, so one save is not
        // reported twice.
        if (!ClickThrottle.checkFrequency(2000L)) {
            return;
        }
        // state 2: the image is still being prepared
        if (BitmapLoader.getState() == 2) {
            ToastUtil.show(activity, R.string.a_9);
            return;
        }

        // Login is asked for only when the feature requires it; otherwise the lock is cleared
        // before the report, so layerType is then always "free".
        if (FeatureConfig.isLoginRequired() && !StringUtils.isBlank()) {
            openLoginDialog(null);
        } else {
            setLocked(false);
        }

        String layerType = locked ? "lock" : "free";
        String layerName = params != null ? params.outputBitmap : null;

        if (adLoader != null) {
            // With an adLoader present its value overrides the name from params: 4 reports
            // "sticker", anything else "cutout".
            layerName = adLoader.outputBitmap == 4 ? "sticker" : "cutout";
        }


        // Each params field falls back to null when params is missing, so the save is still
        // logged.
        logSaveEvent("cutout_edit_page", params != null ? params.fromPage : null, params != null ? params.fromModule : null, "save", layerName, params != null ? params.contentId : null, layerType);
        if (params != null) {
            EventReportKt.reportChainEvent("content_saved", params.contentId, params.contentType, params.contentName, "cutout_sub_page", params.category, params.position, "saved");
        }
        recordAction("save");
    }

    public final void refreshTip() {
        TextView layerText = titleView;
        // If the title is hidden, the fallback view is tried; if that is hidden too, the reward
        // entry is hidden and nothing else is updated, so locked keeps its previous value.
        if (layerText.getVisibility() != View.VISIBLE) {
            layerText = fallbackTitleView();
        }
        if (layerText.getVisibility() != View.VISIBLE) {
            rewardView.setVisibility(View.GONE);
            return;
        }
        // Assignment, not comparison: locked is recomputed here on every refresh and is read again
        // below and by save() for the "lock"/"free" report.
        if (locked = hasVisibleLayer(layerView.getLayersList(), g_maskBmp.getBitmap(), presenter.getLayers())) {

            Drawable drawable = comboDataHolder.getResources().getDrawable(R.drawable.al1);
            int size = ScreenUtil.dp(comboDataHolder.getContext(), 18.0F);
            drawable.setBounds(0, 0, size, size);
            layerText.setCompoundDrawables(drawable, null, null, null);
        } else {
            layerText.setCompoundDrawables(null, null, null, null);
        }
        if (locked) {
            // step decides how the locked state is presented: tooltip, tip layer or reward entry
            switch (step) {
                case 1:
                    tipLayer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // The reward entry is shown, and the reward flag path run, only on the
                    // transition from not visible, not on every refresh.
                    if (rewardView.getVisibility() != View.VISIBLE) {
                        rewardView.setVisibility(View.VISIBLE);
                        if (Flags.get().isEnabled("PICKU2_CutPayTemplate_Reward_VC46")) {
                            RewardSaveHelper.save();
                        }
                    }
                    break;
                case 0:
                    // The tooltip is shown 500 ms later on the layer view's queue; showTip
                    // re-checks visibility then, so a view hidden in the meantime gets no tooltip.
                    layerView.postDelayed(() -> showTip(anchorView), 500L);
            }
        } else {
            rewardView.setVisibility(View.GONE);
            tipLayer.setVisibility(View.GONE);
        }

    }

    public final void showTip(View view) {
        // No tooltip while a page is shown over this one.
        if (page != null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        // Only one tooltip at a time: once host is set, later calls return without building
        // another.
        if (host != null) {
            return;
        }
        if (Flags.get().isEnabled("PICKU2_CutPayTemplate_Reward_VC46")) {
            RewardSaveHelper.save();
        }

        Dismissible.Builder builder = new Dismissible.Builder(view.getContext());
        builder.anchor(view);
        builder.offset(80);
        builder.color(ContextCompat.getColor(view.getContext(), R.color.c1));
        builder.layout(R.layout.a0d);
        builder.text(R.string.q4);
        builder.margin(DimensionUtil.dp(13));
        builder.padding(DimensionUtil.dp(6));
        builder.cancelable(true);
        builder.alpha(1F);
        builder.dimen(R.dimen.dy);
        builder.dismissOnTouch(true);
        builder.outside(true);
        builder.style(true);
        host = builder.build();
        host.show();
    }



}
