/*
 * Shows a confirmation dialog with a native ad in a frame, and reports which button the user taps.
 * The cutoutAllowed flag is set through setCutoutAllowed after construction. It chooses between
 * the "closure_VIP_lottery" and "closure_VIP_turntable" event names and between ad slots 108 and
 * 109 in loadAd. onViewCreated wires the two buttons, reports a duration event, hides the system
 * bars and calls loadAd, which builds one NativeAdContainer2 per view and asks it to load.
 * onDestroyView releases that container. "Yes" finishes the host activity, while "think again"
 * only dismisses the dialog.
 */
package app.splash.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import ads.cache2.NativeAdContainer2;
import ad.loader.AdTypeMapper;
import core.common.lib.ui.base.BaseDialogFragment;
import app.stats.bridge.EventReportKt;
import app.common.util.AppInfoFacade;

/**
 * VipDialogFragment 是一个自定义的对话框碎片（DialogFragment），用于在离开 VIP 抽奖或转盘页面前进行确认，并展示广告。
 * 它提供了互动功能，包括广告容器和用户交互式按钮（“是”以及“再想想”）。
 */
public final class VipDialogFragment extends BaseDialogFragment {
    public static final Companion Companion = new Companion();

    /**
     * Fixed when the instance is built, so it does not follow a later setCutoutAllowed; loadAd
     * picks its slot from cutoutAllowed instead.
     */
    public final int adSlot;
    /**
     * 管理广告加载与显示，容器定义广告的行为并处理广告展现流程。
     */
    public NativeAdContainer2 adContainer;
    public boolean cutoutAllowed;

    /**
     * 根据 cutoutAllowed 决定广告位 ID。
     */
    public VipDialogFragment() {
        // The constructor runs before any setter can be called, so cutoutAllowed is still false
        // here and adSlot always ends up as 109.
        if (cutoutAllowed) {
            adSlot = 108;
        } else {
            adSlot = 109;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.wb;
    }

    /**
     * The flag must be set before the view is created for the lottery path to apply: onViewCreated
     * reads it for the duration event, loadAd reads it for the slot, and the click handlers read
     * it again at tap time.
     */
    public final void setCutoutAllowed(boolean bool) {
        cutoutAllowed = bool;
    }

    public final boolean isCutoutAllowed() {
        return cutoutAllowed;
    }

    /**
     * 当视图创建时被调用，初始化 UI 组件，包括按钮和广告容器，并加载广告和设置状态栏隐藏。
     * 此外，为用户交互提供点击事件监听器和上报事件。
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        TextView thinkAgain;
        TextView yes;

        super.onViewCreated(view, bundle);
        View viewFinalStatusBar = getView();
        yes = (TextView) (viewFinalStatusBar == null ? null : viewFinalStatusBar.findViewById(com.filter.camera.lite.R.id.tvYes));
        yes.setOnClickListener(it -> onYesClick(this, it));

        View viewFinalStatusBar1 = getView();
        thinkAgain = (TextView) (viewFinalStatusBar1 == null ? null : viewFinalStatusBar1.findViewById(com.filter.camera.lite.R.id.tvThinkAgain));
        thinkAgain.setOnClickListener(it -> onThinkAgainClick(this, it));

        // True reports under the lottery name and false under the turntable name; the same choice
        // is made again for the click events and the ad load tag.
        if (cutoutAllowed) {
            EventReportKt.reportDurationEventDefault("closure_VIP_lottery",
                    null, null, null, null, null, null, null,
                    null, null, null, 2046, null);
        } else {
            EventReportKt.reportDurationEventDefault("closure_VIP_turntable",
                    null, null, null, null, null, null, null,
                    null, null, null, 2046, null);
        }
        // 设置无状态栏显示
        ImmersionBar activityUtil = ImmersionBar.with(this);
        // Settings on the ImmersionBar builder only take effect when init() is called, so init
        // must stay the last call.
        activityUtil.hideBar(BarHide.FLAG_HIDE_BAR);
        activityUtil.statusBarDarkFont(false);
        activityUtil.init();

        // This runs after the view is inflated because loadAd finds the ad frame by id through
        // getView().
        loadAd();
    }

    /**
     * 响应 “是” 按钮的点击事件，上报事件并结束当前 Activity。
     */
    public static final void onYesClick(VipDialogFragment this$0, View it) {
        String eventName = null;
        if (this$0.isCutoutAllowed()) {
            eventName = "closure_VIP_lottery";
        } else {
            eventName = "closure_VIP_turntable";
        }
        EventReportKt.reportDetailEventDefault(eventName,
                null, null, null, null, null, null, null,
                null, null, null, null, null, "yes", null, null, null, 122878, null);

        // getActivity() returns null once the fragment is detached, so finish is only called while
        // a host activity exists.
        Activity activity = this$0.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 响应 “再想想” 按钮的点击事件，仅关闭对话框并上报事件。
     */
    public static final void onThinkAgainClick(VipDialogFragment this$0, View it) {
        String eventName = null;
        if (this$0.isCutoutAllowed()) {
            eventName = "closure_VIP_lottery";
        } else {
            eventName = "closure_VIP_turntable";
        }
        EventReportKt.reportDetailEventDefault(eventName,
                null, null, null, null, null, null, null,
                null, null, null, null, null, "think_about", null, null, null, 122878, null);

        // The state-loss variant lets the dismiss go through even after the host's state has been
        // saved.
        this$0.dismissAllowingStateLoss();
    }

    /**
     * 广告隐藏时同时隐藏广告容器。
     */
    public static final void hideAdContainer(VipDialogFragment this$0) {
        // This is the ad's close listener; setting the frame to GONE removes it from the layout so
        // it takes no space.
        View view = this$0.getView();
        ((FrameLayout) (view == null ? null : view.findViewById(com.filter.camera.lite.R.id.fl_ad_container))).setVisibility(View.GONE);
    }

    /**
     * 在视图销毁时清理广告容器，释放资源以避免内存泄漏。
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the container and clearing the field means a later view gets a fresh container
        // bound to its own frame, not the destroyed one.
        if (adContainer != null) {
            adContainer.release();
        }
        adContainer = null;
    }

    public final void loadAd() {
        // A container is created only once per view; later calls reuse it and only trigger another
        // load. For example, with cutoutAllowed true, slot 108 goes through AdTypeMapper to get
        // the ad type, and the load is tagged "closure_VIP_lottery".
        if (adContainer == null) {
            Context context = AppInfoFacade.getContext();
            int slot = cutoutAllowed ? 108 : 109;
            String adType = AdTypeMapper.typeFor(slot);
            View view = getView();
            NativeAdContainer2 adContainer2 = new NativeAdContainer2(
                    context,
                    slot,
                    adType,
                    NativeAdContainer2.BannerStyle.LARGE,
                    (FrameLayout) (view == null ? null : view.findViewById(com.filter.camera.lite.R.id.fl_ad_container))
            );
            adContainer2.setCloseListener(() -> hideAdContainer(this));
            adContainer2.setListener(new NativeAdContainer2.NativeAdListener() {
                @Override
                public void onAdLoaded() {
                    // The frame is looked up again here rather than captured, and the null check
                    // covers a load that completes after the view is gone.
                    View view = VipDialogFragment.this.getView();
                    FrameLayout adContainer = (FrameLayout) (view == null ? null : view.findViewById(com.filter.camera.lite.R.id.fl_ad_container));
                    if (adContainer != null) {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdClick() {
                    // Keeps the interface's default click behaviour.
                    NativeAdContainer2.NativeAdListener.super.onAdClick();
                }

                @Override
                public void onAdClosed() {
                }
            });
            adContainer = adContainer2;
        }

        NativeAdContainer2 ad = adContainer;
        if (ad != null) {
            ad.loadAd(cutoutAllowed ? "closure_VIP_lottery" : "closure_VIP_turntable");
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns a fresh dialog with cutoutAllowed false; callers that want the lottery path call
         * setCutoutAllowed(true) before showing it.
         */
        public final VipDialogFragment newInstance() {
            return new VipDialogFragment();
        }
    }
}
