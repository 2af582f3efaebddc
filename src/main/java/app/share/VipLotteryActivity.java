/*
 * Runs a lottery screen where the user watches a reward ad to enter. Tapping the background shows
 * a circular progress bar and loads a reward ad; on success it opens VipResultActivity and
 * finishes this screen. onCreate wires the close and background taps, fills a native banner in
 * fl_ad_container, preloads the reward ad only for non-VIP users, and starts a pulsing animation
 * on the participate label. The close tap shows a give-up dialog and sets giveUpShown, which
 * onDestroy checks before reporting a plain close; onDestroy also releases both ad objects.
 */
package app.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.filter.camera.lite.R.id;
import com.lanvorio.mmcameracts.R;

import base.ads.core.model.detail.AdLoadFailure;
import app.common.util.AppInfoFacade;

import app.lazyload.fragment.DialogHostActivity;
import ads.cache2.RewardAdLoader2;
import ads.cache2.NativeAdContainer2;
import ads.cache2.RewardAdLoader;
import ad.loader.AdTypeMapper;
import app.stats.bridge.EventReportKt;
import app.camera.ClickGuard;
import app.lazyload.common.toast.ToastUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.Lazy;

import app.splash.popup.VipDialogFragment;

// 抽奖页
public final class VipLotteryActivity extends DialogHostActivity {

    /**
     * Read once in onCreate from the "isfromhome" extra, defaulting to false; it only selects the
     * source label of the duration event.
     */
    public boolean isFromHome;
    public ScaleAnimation scaleAnimation;
    /**
     * Set only by onCloseClick, so onDestroy reports "close" only when the user left without
     * opening the give-up dialog.
     */
    public boolean giveUpShown;
    /**
     * Stays null until the first loadRewardAd, then is reused for every later tap.
     */
    public RewardAdLoader adLoader;
    public NativeAdContainer2 nativeAdContainer;

    public final int adSlotId = 108;
    public final String sceneName = "LOTTERY_Reward";

    /**
     * Evaluated on the first isVip call and cached for the rest of this activity's life.
     */
    public final Lazy vipCheck = kotlin.LazyKt.lazy(VipStateCheck.INSTANCE);

    public static final void onBackgroundClick(VipLotteryActivity activity, View view) {
        // A tap rejected by ClickGuard neither loads an ad nor reports an event.
        if (!ClickGuard.isClickAllowed()) {
            return;
        }
        activity.loadRewardAd();
        EventReportKt.reportDetailEventDefault("VIP_lottery", null, null, null, null, null, null, null, null, null, null, null,
                null, "become", null, null, null, 122878, null);
    }

    public static final void onCloseClick(VipLotteryActivity activity, View view) {
        VipDialogFragment dialog = VipDialogFragment.Companion.newInstance();
        dialog.setCutoutAllowed(true);
        dialog.show(activity.getSupportFragmentManager(), "GiveUpUserBenefitsDialog");
        
        // Flag is set right after the dialog is shown, so a later onDestroy skips its own close
        // event.
        activity.giveUpShown = true;
        EventReportKt.reportDetailEventDefault("VIP_lottery", null, null, null, null, null, null, null, null, null, null, null,
                null, "back", null, null, null, 122878, null);
    }

    /**
     * 处理返回键按下事件：进度条显示时隐藏进度条并释放资源
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back never leaves this screen; it only cancels a
        // visible progress bar.
        if (((CircleProgressBar) findViewById(id.circle_progress_bar)).isShowing()) {
            // 隐藏进度条
            ((CircleProgressBar) findViewById(id.circle_progress_bar)).hide();
            // 释放广告资源
            if (adLoader != null) {
                // Released under the same scene name passed to init, so the pending load for this
                // scene is dropped.
                adLoader.release(sceneName);
            }
        }
    }

    /**
     * 初始化界面布局，设置广告容器、点击事件及上报统计
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.isFromHome = getIntent().getBooleanExtra("isfromhome", false);

        this.setupAdContainer();

        // 设置关闭按钮点击事件
        ((ImageView) findViewById(id.ivClose)).setOnClickListener(view -> {
            onCloseClick(this, view);
        });
        // 设置背景点击事件
        ((ImageView) findViewById(id.ivBg)).setOnClickListener(view -> {
            onBackgroundClick(this, view);
        });

        // 预加载广告
        if (!this.isVip()) {
            RewardAdLoader2.preloadAd(this.sceneName);
        }

        // Example: opened with isfromhome=true reports "main_interface"; any other launch reports
        // "VIP_pay_decline".
        EventReportKt.reportDurationEventDefault("VIP_lottery", this.isFromHome ? "main_interface" : "VIP_pay_decline", null, null, null, null, null, null, null, null, null, 2044, null);

        // 启动TextView的脉冲动画效果
        startPulseAnimation((TextView) findViewById(id.tvParticipate));
    }

    /**
     * 在Activity销毁时统一处理广告资源释放，避免泄漏
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!this.giveUpShown) {
            EventReportKt.reportDetailEventDefault("VIP_lottery", "close", null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, 131068, null);
        }
        if (this.nativeAdContainer != null) {
            nativeAdContainer.release();
        }
        // Cleared after release so a later setupAdContainer builds a fresh container instead of
        // reusing a released one.
        this.nativeAdContainer = null;
        // 释放广告加载器资源
        if (adLoader != null) {
            adLoader.release(sceneName);
        }
    }

    /**
     * 加载奖励广告，显示进度条并通过监听器回调处理结果
     */
    public final void loadRewardAd() {
        EventReportKt.reportDurationEventDefault("VIP_lottery_loading", null, null, null, null, null, null, null, null, null, null, 2046, null);

        // 显示进度条
        ((CircleProgressBar) findViewById(id.circle_progress_bar)).show();

        // The first call creates a loader and stores it; later calls reuse it, so the same
        // listener slot is overwritten each tap.
        RewardAdLoader loader = adLoader != null ? adLoader : new RewardAdLoader();
        adLoader = loader;

        // The listener is attached before init, which starts the load, so no callback fires before
        // the listener is in place.
        loader.loadWithListener(this, new RewardAdLoader.AdListener() {
            @Override
            public void onFailed(AdLoadFailure failure) {
                // 隐藏进度条
                ((CircleProgressBar) findViewById(id.circle_progress_bar)).hide();

                // A failed load hides the bar and shows a toast, leaving the user on this screen
                // to tap again.
                ToastUtils.show(VipLotteryActivity.this, R.string.arw);
            }

            @Override
            public void onSucceeded() {
                // 隐藏进度条
                ((CircleProgressBar) findViewById(id.circle_progress_bar)).hide();

                // Only a successful reward moves on: it opens the result screen, then finishes
                // this one so Back cannot return here.
                VipLotteryActivity.this.startActivity(new Intent(VipLotteryActivity.this, VipResultActivity.class));
                VipLotteryActivity.this.finish();
            }

            @Override
            public void onAdImpression() {
            }

            // Closing the ad without a reward only hides the bar; the user stays here.
            @Override
            public void onAdClosed() {
                // 隐藏进度条
                ((CircleProgressBar) findViewById(id.circle_progress_bar)).hide();
            }
        });

        // 初始化并触发加载流程
        loader.init("VIP_lottery", this.sceneName);
    }

    /**
     * 设置全屏状态栏，隐藏系统状态栏以实现沉浸式体验
     */
    @Override
    public void initStatusBar() {
        ImmersionBar activityUtil = ImmersionBar.with(this);
        activityUtil.hideBar(BarHide.FLAG_HIDE_BAR);
        activityUtil.statusBarDarkFont(false);
        activityUtil.init();
    }

    /**
     * 使用LARGE样式加载VIP抽奖页广告
     */
    public final void setupAdContainer() {
        findViewById(id.fl_ad_container).setVisibility(View.VISIBLE);

        // The container is built only once per activity; repeat calls just reload the existing
        // one.
        if (this.nativeAdContainer == null) {
            // 创建LARGE样式广告容器
            NativeAdContainer2 container = new NativeAdContainer2(
                    AppInfoFacade.getContext(),
                    this.adSlotId,
                    AdTypeMapper.typeFor(this.adSlotId),
                    NativeAdContainer2.BannerStyle.LARGE,
                    (FrameLayout) findViewById(id.fl_ad_container)
            );
            container.setCloseListener(VipLotteryActivity::onAdCallback);
            this.nativeAdContainer = container;
        }

        if (nativeAdContainer != null) {
            nativeAdContainer.loadAd("VIP_lottery");
        }
    }

    /**
     * Close listener for the banner; closing it triggers no further action.
     */
    public static final void onAdCallback() {
    }

    public final void startPulseAnimation(View view) {
        if (view == null) return;
        if (this.scaleAnimation == null) {
            // Scales from 100% to 90% on both axes around the view's centre (pivot type 1 is
            // Animation.RELATIVE_TO_SELF, pivot 0.5). With 600 ms and REVERSE, one full
            // shrink-and-grow takes 1200 ms and repeats forever.
            ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, 1, 0.5f, 1, 0.5f);
            this.scaleAnimation = animation;
            if (animation != null) {
                animation.setDuration(600);
            }
            ScaleAnimation scaleAnimation2 = this.scaleAnimation;
            if (scaleAnimation2 != null) {
                scaleAnimation2.setRepeatMode(Animation.REVERSE); // REVERSE
            }
            ScaleAnimation scaleAnimation3 = this.scaleAnimation;
            if (scaleAnimation3 != null) {
                scaleAnimation3.setRepeatCount(Animation.INFINITE);
            }
        }
        // The same animation instance is reused, so later calls restart it rather than build a new
        // one.
        view.startAnimation(this.scaleAnimation);
    }

    public final boolean isVip() {
        // Unboxes the cached lazy result; it decides whether onCreate preloads the reward ad.
        return (Boolean) this.vipCheck.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bo;
    }
}
