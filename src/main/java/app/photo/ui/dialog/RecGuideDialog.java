/*
 * Shows a non-cancelable recommendation dialog that pages through promotion banners, can count
 * down to an automatic exit action, and may host a cached native ad. A main-looper Handler runs
 * two message loops: what 1000 ticks the countdown once per second and, at zero, runs
 * handleExitClick as if the experience button were tapped; what 1001 advances the pager, and is
 * scheduled only when no countdown is configured. onViewCreated wires the buttons, records the
 * showing with RecommendManager, starts the countdown, schedules the ad and calls setupPager,
 * whose page callback keeps itemId, the title and the indicator in step with the visible banner.
 * onStop and onStart pause and resume the countdown through the static pendingResume flag, and
 * onDestroyView and onDestroy clear the handler, callbacks and ad container.
 */
package app.photo.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.filter.camera.lite.R;
import app.common.util.AppInfoFacade;

import java.util.List;

import app.share.IndicatorView;
import app.share.LoopingJsonAnimationView;

import app.ad.util.DisplayUtils;
import app.model3.JuheConfig;
import app.camera.core.EditorApps;
import ads.cache2.NativeAdContainer2;
import ad.loader.AdTypeMapper;
import ads.cache2.CacheAdLoader;
import app.stats.bridge.EventReportKt;
import app.deeplink.DeepLinkManager;
import app.camera.LockScreenType;
import app.camera.PromotionBanner;
import app.camera.RecommendManager;
import app.photo.core.ui.settings.GuideConfig;
import app.photo.core.ui.widget.indicator.options.IndicatorOptions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecGuideDialog extends BaseDialogFragment {
    /**
     * Static, so this pause flag is shared by every instance of the dialog: onStop sets it while a
     * countdown is running and onStart consumes it to queue the next tick again.
     */
    public static boolean pendingResume;
    public static final Companion Companion = new Companion(null);
    /**
     * Main-looper handler for the countdown (what 1000) and auto-paging (what 1001) loops; it is
     * set to null on teardown, so every use checks for null first.
     */
    public Handler handler;
    /**
     * Countdown length, read once from GuideConfig in the constructor; zero or less hides the
     * timer and turns on five-second auto-paging instead.
     */
    public final int countdownSeconds;
    /**
     * Remaining countdown time in milliseconds, lowered by 1000 per tick; it is left unchanged
     * while paused, so a resumed countdown restarts from the last shown second.
     */
    public long countdownMillis;
    /**
     * Id of the banner currently shown; set after setupPager and on each page selection, and used
     * as the item in analytics and by isSceneStoreEnabled.
     */
    public String itemId;
    public CancelCallback cancelCallback;
    public View.OnClickListener clickListener;
    public String jumpNowText;
    /**
     * Created by the first showAdView call and reused by later ones; released and cleared when the
     * view or the fragment is destroyed.
     */
    public NativeAdContainer2 adContainer;
    /**
     * Lazy so the arguments bundle is read at first use, after newInstance has attached it; in the
     * constructor getArguments would still return null.
     */
    public final Lazy<LockScreenType> exitTypeLazy;
    /**
     * Set by setupPager; stays null when there is no context or no list of unshown items, and then
     * every item lookup below yields null.
     */
    public RecommendAdapter adapter;

    public static final class Companion {
        public Companion() {
        }

        /**
         * The type is stored under key_type: 0 selects the cutout exit type, page name
         * cutout_edit_page and ad position 95, while any other value selects the grow-old type,
         * ai_page and position 96.
         */
        public final RecGuideDialog newInstance(int i) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_type", i);
            RecGuideDialog dialog = new RecGuideDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public RecGuideDialog() {
        // Initialize handler with main looper
        handler = new Handler(Looper.getMainLooper()) {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Countdown tick. With countdownSeconds 3 the text shows 3s, then 2s and 1s on
                    // the next ticks, and the third tick reaches 0 and runs the exit action
                    // without queueing another tick.
                    case 1000:
                        // Decrease countdown time
                        countdownMillis -= 1000L;
                        if (countdownMillis <= 0) {
                            View root = getView();
                            LinearLayout llMain = (LinearLayout) (root == null ? null : root.findViewById(R.id.llExperience));
                            // Without a view or an experience button the loop just stops, because
                            // nothing further is queued.
                            if (llMain == null) {
                                return;
                            }
                            handleExitClick(llMain);
                        } else {
                            View root = getView();
                            TextView tvTime = (TextView) (root == null ? null : root.findViewById(R.id.tvTime));
                            if (tvTime != null) {
                                tvTime.setText((countdownMillis / 1000) + "s");
                            }
                            // Each tick queues the next one, which keeps the loop going until the
                            // time reaches zero.
                            sendEmptyMessageDelayed(1000, 1000L);
                        }
                        break;
                    // Auto-page: moves one page forward. This message does not queue itself again;
                    // the next 1001 comes from onPageSelected, which the page change triggers.
                    case 1001:
                        View root = getView();
                        ViewPager2 pageView = (ViewPager2) (root == null ? null : root.findViewById(R.id.vp_img));
                        int currentItem = pageView == null ? 0 : pageView.getCurrentItem();
                        currentItem++;
                        root = getView();
                        pageView = (ViewPager2) (root == null ? null : root.findViewById(R.id.vp_img));
                        if (pageView != null) {
                            pageView.setCurrentItem(currentItem);
                        }
                }
            }
        };
        countdownSeconds = GuideConfig.getEntryCount();
        jumpNowText = "";
        exitTypeLazy = LazyKt.lazy(new Function0<LockScreenType>() {
            @Override
            public LockScreenType invoke() {
                Bundle args = getArguments();
                int type = args == null ? 0 : args.getInt("key_type");
                LockScreenType exitType;
                // Type 0, which is also the value used when there are no arguments, maps to the
                // cutout exit; every other type maps to grow-old.
                if (type == 0) {
                    exitType = LockScreenType.TYPE_EXIT_CUTOUT;
                } else {
                    exitType = LockScreenType.TYPE_EXIT_GROW_OLD;
                }
                return exitType;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // requestWindowFeature has to run before the content view is installed, which is why it
        // comes here, ahead of inflation.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Window window = dialog == null ? null : dialog.getWindow();
        // Returning no view means onViewCreated and all the wiring it does are skipped.
        if (window == null) {
            return null;
        }
        // 30 dp of horizontal decor padding, together with the MATCH_PARENT width below, keeps the
        // dialog inset from the screen edges; the transparent background lets the layout draw its
        // own shape.
        window.getDecorView().setPadding(DisplayUtils.dpToPx(AppInfoFacade.getApplication(), 30F), 0, DisplayUtils.dpToPx(AppInfoFacade.getApplication(), 30F), 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = org.lorvaria.mediation.ssp.R.style.Animation_Design_BottomSheetDialog;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);
        // Neither back nor outside touches cancel the dialog by default; the key listener below
        // takes over back handling.
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Back is always consumed by returning true. It is reported every time, but it
            // dismisses only when canDismiss allows it, after stopping both handler loops, and
            // then notifies cancelCallback.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    String pageName = getPageName();
                    EventReportKt.reportDetailEventDefault("func_rec_guide", "back", "back", null,
                        itemId,
                        null, null, null, null,
                        getSceneTag(),
                        pageName,
                        null, null, null, null, null, null,
                        129512, null);
                    if (canDismiss()) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        dismissAllowingStateLoss();
                        if (cancelCallback != null) {
                            cancelCallback.onCancel();
                        }
                    }
                }
                return true;
            });
        }
        View root = inflater.inflate(getLayoutId(), container, false);
        return root;
    }

    @Override
    public void onDestroy() {
        // Repeats the cleanup of onDestroyView; once that method has nulled these fields, the null
        // checks make this pass do nothing.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        cancelCallback = null;
        clickListener = null;
        // Release ad container
        if (adContainer != null) {
            adContainer.release();
        }
        adContainer = null;
    }

    @Override
    public void onDestroyView(){
        // Removing all messages stops both the countdown and auto-paging; nulling the handler
        // means later callbacks such as onStart can no longer restart either loop.
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        cancelCallback = null;
        clickListener = null;
        // Release ad container
        if (adContainer != null) {
            adContainer.release();
        }
        adContainer = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the activity is reported unavailable, neither the animation nor the countdown is
        // resumed, and pendingResume stays set.
        if (isActivityUnavailable()) {
            return;
        }
        // Resume animation if not running
        View root = getView();
        LoopingJsonAnimationView lottieView = (LoopingJsonAnimationView) (root == null ? null : root.findViewById(R.id.lottieView));
        // A missing animation view compares as null rather than TRUE, so it counts as not
        // animating; the second lookup then finds nothing to play.
        if (!Intrinsics.areEqual(lottieView == null ? null : Boolean.valueOf(lottieView.isAnimating()), Boolean.TRUE)) {
            root = getView();
            lottieView = (LoopingJsonAnimationView) (root == null ? null : root.findViewById(R.id.lottieView));
            if (lottieView != null) {
                lottieView.playAnimation();
            }
        }

        // If has paused, resume when dialog displayed
        if (countdownMillis > 0 && pendingResume) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1000, 1000L);
            }
            pendingResume = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pause animation if running
        View root = getView();
        LoopingJsonAnimationView lottieView = (LoopingJsonAnimationView) (root == null ? null : root.findViewById(R.id.lottieView));
        if (Intrinsics.areEqual(lottieView == null ? null : Boolean.valueOf(lottieView.isAnimating()), Boolean.TRUE)) {
            root = getView();
            lottieView = (LoopingJsonAnimationView) (root == null ? null : root.findViewById(R.id.lottieView));
            if (lottieView != null) {
                lottieView.pauseAnimation();
            }
        }

        // Pause countdown if running
        if (countdownMillis > 0) {
            if (handler != null) {
                handler.removeMessages(1000);
            }
            pendingResume = true;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View root = getView();
        FrameLayout closeView = (FrameLayout) (root == null ? null : root.findViewById(R.id.ivClose));
        if (closeView != null) {
            // Close stops both loops and dismisses without consulting canDismiss or
            // cancelCallback, then reports the close event.
            closeView.setOnClickListener(v -> {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                dismissAllowingStateLoss();
                String pageName = getPageName();
                EventReportKt.reportDetailEventDefault(
                    "func_rec_guide",
                    "back",
                    "close",
                    null,
                    itemId,
                    null, null,
                    null,
                    null,
                    getSceneTag(),
                    pageName,
                    null, null, null, null, null, null,
                    129512,null
                );
            });
        }
        // The content text is replaced only when containsCameraApp returns false for the PICKU
        // entry; otherwise the layout's own text stays.
        if (!EditorApps.containsCameraApp(new EditorApps.EditorApp[]{EditorApps.EditorApp.PICKU})) {
            root = getView();
            TextView textView = (TextView) (root == null ? null : root.findViewById(R.id.tvContent));
            if (textView != null) {
                textView.setText(getString(com.lanvorio.mmcameracts.R.string.si));
            }
        }
        root = getView();
        LinearLayout llMain = (LinearLayout) (root == null ? null : root.findViewById(R.id.llExperience));
        if (llMain != null) {
            // Tapping the experience button runs the same exit path the countdown reaches at zero.
            llMain.setOnClickListener(v -> handleExitClick(v));
        }
        root = getView();
        LoopingJsonAnimationView lottieView = (LoopingJsonAnimationView) (root == null ? null : root.findViewById(R.id.lottieView));
        if (lottieView != null) {
            lottieView.setVisibility(View.VISIBLE);
            // Initialize Lottie animation
            lottieView.setImageAssetsFolder("anim");
            lottieView.setAnimation(com.lanvorio.mmcameracts.R.raw.g);
            // The animation is a second entry point: it dismisses, opens the current banner's deep
            // link, records its id and reports lottie, but unlike handleExitClick it notifies
            // neither cancelCallback nor clickListener.
            lottieView.setOnClickListener(v -> {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                dismissAllowingStateLoss();
                RecommendAdapter adapter = this.adapter;
                View pageRoot = getView();
                ViewPager2 vpImg = (ViewPager2) (pageRoot == null ? null : pageRoot.findViewById(R.id.vp_img));
                PromotionBanner item = adapter == null ? null : adapter.getItem(vpImg == null ? 0 : vpImg.getCurrentItem());
                String url = item == null ? null : item.getDeepLink();
                // A null item or deep link becomes an empty string before the isDeepLink check.
                if (url == null) {
                    url = "";
                }
                if (DeepLinkManager.INSTANCE.isDeepLink(url)) {
                    // The link opens only while the fragment still has a context, and it uses the
                    // clicked view's context.
                    if (getContext() != null) {
                        DeepLinkManager.Companion companion = DeepLinkManager.INSTANCE;
                        Context context = v.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "it.context");
                        DeepLinkManager.Companion.openDeepLink$default(companion, url, context, null, 4, null);
                    }
                }
                RecommendManager.INSTANCE.addRecommendId(getContext() != null ? getContext() : AppInfoFacade.getApplication(), item == null ? null : item.getId());
                String pageName = getPageName();
                EventReportKt.reportDetailEventDefault(
                    "func_rec_guide",
                    "back",
                    "lottie",
                    null,
                    item == null ? null : item.getId(),
                    null, null,
                    null,
                    null,
                    getSceneTag(),
                    pageName,
                    null, null, null, null, null, null,
                    129512,null
                );
            });
        }
        root = getView();
        TextView tvCancel = (TextView) (root == null ? null : root.findViewById(R.id.tvCancel));
        if (tvCancel != null) {
            // Cancel dismisses and notifies cancelCallback without a canDismiss check and without
            // any analytics event.
            tvCancel.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            });
        }
        // The text is kept in jumpNowText and also shown on the experience button.
        String jumpNowText = getString(com.lanvorio.mmcameracts.R.string.a0l);
        Intrinsics.checkNotNullExpressionValue(jumpNowText, "getString(R.string.jump_now)");
        this.jumpNowText = jumpNowText;
        root = getView();
        TextView tvExperience = (TextView) (root == null ? null : root.findViewById(R.id.tvExperience));
        if (tvExperience != null) {
            tvExperience.setText(this.jumpNowText);
        }
        // Records the date and count of this showing per exit type, falling back to the
        // application context when the fragment has none.
        RecommendManager.INSTANCE.saveLastShowDate(getContext() != null ? getContext() : AppInfoFacade.getApplication(), getExitType());
        RecommendManager.INSTANCE.increaseShowCount(getContext() != null ? getContext() : AppInfoFacade.getApplication(), getExitType());
        RecommendManager.INSTANCE.addRecommendId(getContext() != null ? getContext() : AppInfoFacade.getApplication(), itemId);

        // If countdown time is greater than 0, start countdown
        if (countdownSeconds > 0) {
            countdownMillis = countdownSeconds * 1000L;
            root = getView();
            TextView tvTime = (TextView) (root == null ? null : root.findViewById(R.id.tvTime));
            if (tvTime != null) {
                tvTime.setText((countdownMillis / 1000) + "s");
            }
            // Schedule the first countdown tick
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1000, 1000L);
            }
        } else {
            // With no countdown the timer text is hidden, and setupPager schedules auto-paging
            // instead.
            root = getView();
            TextView tvTime = (TextView) (root == null ? null : root.findViewById(R.id.tvTime));
            if (tvTime != null) {
                tvTime.setVisibility(View.GONE);
            }
        }

        root = getView();
        FrameLayout adViewContainer = (FrameLayout) (root == null ? null : root.findViewById(R.id.ad_view_layout));
        if (adViewContainer != null) {
            int position = getAdPosition();
            // The ad is shown only for non-VIP users who already have an ad cached at this
            // position; otherwise its container is hidden. Posting onto cl_img delays showAdView
            // until after layout, so cl_img has a measured width.
            if (!JuheConfig.isVipUser() && CacheAdLoader.getInstance().isCached(getAdPosition())) {
                root = getView();
                ConstraintLayout cl_img = (ConstraintLayout) (root == null ? null : root.findViewById(R.id.cl_img));
                if (cl_img != null) {
                    cl_img.post(() -> showAdView(adViewContainer, RecGuideDialog.this, position));
                }
            } else {
                adViewContainer.setVisibility(View.GONE);
            }
        }

        root = getView();
        IndicatorView indicatorView = (IndicatorView) (root == null ? null : root.findViewById(R.id.indicator_view));
        if (indicatorView != null) {
            // config indicator options
            IndicatorOptions options = new IndicatorOptions();
            // A radius of 4 dp and spacings of 4 and 12 dp are converted to pixels with the
            // indicator's own context; the page count is set later in setupPager.
            options.setRadius(DisplayUtils.dpToPx(indicatorView.getContext(), 4f));
            options.setColors(ContextCompat.getColor(indicatorView.getContext(), com.lanvorio.mmcameracts.R.color.d6),
                    ContextCompat.getColor(indicatorView.getContext(), com.lanvorio.mmcameracts.R.color.dz));
            options.setSpacing(DisplayUtils.dpToPx(indicatorView.getContext(), 4f), DisplayUtils.dpToPx(indicatorView.getContext(), 12f));
            options.setGravity(0);
            options.setStyle(4);
            indicatorView.setIndicatorOptions(options);
        }

        // setupPager has to run before the lookup below, because it creates the adapter and sets
        // the start page whose item becomes itemId.
        setupPager();
        RecommendAdapter adapter = this.adapter;
        root = getView();
        ViewPager2 vpImg = (ViewPager2) (root == null ? null : root.findViewById(R.id.vp_img));
        PromotionBanner item = adapter == null ? null : adapter.getItem(vpImg == null ? 0 : vpImg.getCurrentItem());
        itemId = item == null ? null : item.getId();
        String pageName = getPageName();
        // Reports the display of the dialog with the page name and scene tag, which come from the
        // exit type and the itemId just set.
        EventReportKt.reportDurationEventDefault(
            "func_rec_guide",
            "back",
            null,
            itemId,
            null, null, null,
            pageName,
            getSceneTag(),
            null,null,
            1652,
            null
        );
    }

    /**
     * Runs from the post on cl_img. It sizes the ad container from the image area's width, then
     * creates and stores a NativeAdContainer2 on the first call or reloads the existing one.
     */
    public static final void showAdView(FrameLayout $this_apply, RecGuideDialog this$0, int id) {
        $this_apply.setVisibility(View.VISIBLE);
        // Fallback width is the screen width minus 48 dp on each side; on a 1080 px screen at
        // density 3 that is 1080 - 144 - 144 = 792.
        int width = DisplayUtils.getScreenSize($this_apply.getContext()).x - DisplayUtils.dpToPx($this_apply.getContext(), 48F) - DisplayUtils.dpToPx($this_apply.getContext(), 48F);
        View root = this$0.getView();
        ConstraintLayout cl_img = (ConstraintLayout) (root == null ? null : root.findViewById(R.id.cl_img));
        if (cl_img != null) {
            width = cl_img.getWidth();
        }
        width += DisplayUtils.dpToPx($this_apply.getContext(), 24F);
        // With cl_img at 720 px and density 3, width becomes 720 + 72 = 792, and height is 792 *
        // 349 / 672 = 411 by integer division, plus 174, giving 585.
        int height = width * 349 / 672 + DisplayUtils.dpToPx($this_apply.getContext(), 58F);
        $this_apply.getLayoutParams().width = width;
        $this_apply.getLayoutParams().height = height;
        NativeAdContainer2 oldAdView = this$0.adContainer;
        // A new container is built and stored in adContainer only when none exists yet.
        if (oldAdView == null) {
            NativeAdContainer2 adView = new NativeAdContainer2($this_apply.getContext(), id, AdTypeMapper.forId(id), NativeAdContainer2.BannerStyle.LARGE2, $this_apply);
            this$0.adContainer = adView;
            // Show ad immediately
            adView.loadAd();
        } else {
            oldAdView.loadAd();
        }
    }

    /**
     * Intrinsics.areEqual accepts nulls, so this is also true when itemId and the current scene id
     * are both null.
     */
    public final boolean isSceneStoreEnabled() {
        return Intrinsics.areEqual(itemId, RecommendManager.INSTANCE.currentSceneId());
    }

    /**
     * Feeds every analytics call in this class; null when the shown item is not the current scene.
     */
    public final String getSceneTag() {
        return isSceneStoreEnabled() ? "scene_store" : null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        // Adds through a transaction committed with state loss allowed, so the call can come after
        // state has been saved; any exception from the add or commit is swallowed, and the dialog
        // then does not appear.
        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Exit action shared by the experience button and the countdown reaching zero. cancelCallback
     * and clickListener fire only when the current banner has a deep link; recording the id,
     * dismissing and reporting the button event happen in every case.
     */
    public final void handleExitClick(View view) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        RecommendAdapter adapter = this.adapter;
        View root = getView();
        ViewPager2 vpImg = (ViewPager2) (root == null ? null : root.findViewById(R.id.vp_img));
        PromotionBanner item = adapter == null ? null : adapter.getItem(vpImg == null ? 0 : vpImg.getCurrentItem());
        String url = item == null ? null : item.getDeepLink();
        if (url == null) {
            url = "";
        }
        if (DeepLinkManager.INSTANCE.isDeepLink(url)) {
            DeepLinkManager.Companion companion = DeepLinkManager.INSTANCE;
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            DeepLinkManager.Companion.openDeepLink$default(companion, url, context, null, 4, null);
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
        RecommendManager.INSTANCE.addRecommendId(getContext() != null ? getContext() : AppInfoFacade.getApplication(), item == null ? null : item.getId());
        dismissAllowingStateLoss();
        String pageName = getPageName();
        EventReportKt.reportDetailEventDefault("func_rec_guide", "back", "button", null,
            itemId,
            null, null, null, null,
            getSceneTag(),
            pageName,
            null, null, null, null, null, null,
            129512, null);
    }

    public final void setCancelCallback(CancelCallback cancelCallback) {
        // Rejects null through Kotlin's parameter check before storing the callback.
        Intrinsics.checkNotNullParameter(cancelCallback, "onClickListener");
        this.cancelCallback = cancelCallback;
    }

    public final int getAdPosition() {
        Bundle args = getArguments();
        int type = args == null ? 0 : args.getInt("key_type");
        // Read on each call rather than cached: key_type 0, or missing arguments, gives 95, and
        // anything else gives 96.
        return type == 0 ? 95 : 96;
    }

    public final String getPageName() {
        return getExitType() == LockScreenType.TYPE_EXIT_CUTOUT ? "cutout_edit_page" : "ai_page";
    }

    @Override
    public boolean canDismiss() {
        // Back-key dismissal is blocked while RecommendManager says closing should be intercepted;
        // the close, cancel and animation handlers do not consult this.
        return !RecommendManager.INSTANCE.isInterceptCloseDialog();
    }

    public final void setupPager() {
        // Returns early, leaving adapter null, when there is no context or RecommendManager gives
        // no list of unshown items.
        Context context = getContext();
        if (context == null) {
            return;
        }
        List<PromotionBanner> items = RecommendManager.INSTANCE.getUnshownItems(context);
        if (items == null) {
            return;
        }
        // The adapter's callback stops both loops and notifies cancelCallback; DismissAction lets
        // the adapter close this dialog through a Kotlin Function0.
        adapter = new RecommendAdapter(items, v -> {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        }, new DismissAction() {
            @Override
            public void dismissSelf() {
                RecGuideDialog.this.dismissAllowingStateLoss();
            }
        });
        View root = getView();
        ViewPager2 vpImg = (ViewPager2) (root == null ? null : root.findViewById(R.id.vp_img));
        if (vpImg != null) {
            vpImg.setAdapter(adapter);
            // With more than one item the pager starts at the largest multiple of the item count
            // not above 1073741823, which leaves room to swipe both ways: for 2 items that is
            // 1073741822, for 3 it is 1073741823 itself, and in each case index % size is 0.
            vpImg.setCurrentItem(items.size() > 1 ? 1073741823 - 1073741823 % items.size() : 0, false);
            vpImg.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
                @Override
                public void onPageSelected(int i) {
                    super.onPageSelected(i);
                    // Any pending auto-page is dropped and, when auto-paging is on, queued again,
                    // so each page stays five seconds whether it was reached by a swipe or by the
                    // timer.
                    if (handler != null) {
                        handler.removeMessages(1001);
                    }
                    PromotionBanner item = adapter == null ? null : adapter.getItem(i);
                    // Keeps itemId on the visible banner, which the back, close and button events
                    // then report.
                    itemId = item == null ? null : item.getId();
                    String title = item == null ? null : item.getTitle();
                    if (title == null) {
                        title = "";
                    }
                    // A blank title leaves the previous title on screen.
                    if (!TextUtils.isEmpty(title)) {
                        View pageRoot = getView();
                        TextView tvTitle = (TextView) (pageRoot == null ? null : pageRoot.findViewById(R.id.tvTitle));
                        if (tvTitle != null) {
                            tvTitle.setText(item == null ? null : item.getTitle());
                        }
                    }
                    View pageRoot = getView();
                    IndicatorView indicatorView = (IndicatorView) (pageRoot == null ? null : pageRoot.findViewById(R.id.indicator_view));
                    if (indicatorView != null) {
                        // The index is reduced modulo the item count for the indicator; for
                        // example, page 1073741823 with 3 items marks dot 0.
                        indicatorView.onPageSelected(i % items.size());
                    }
                    if (countdownSeconds <= 0) {
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(1001, 5000L);
                        }
                    }
                }
            });
        }
        // The indicator is shown and sized only for several items, and the first auto-page is
        // queued here because the initial setCurrentItem ran before the page callback was
        // registered.
        if (items.size() > 1) {
            root = getView();
            IndicatorView indicatorView = (IndicatorView) (root == null ? null : root.findViewById(R.id.indicator_view));
            if (indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
            }
            root = getView();
            indicatorView = (IndicatorView) (root == null ? null : root.findViewById(R.id.indicator_view));
            IndicatorOptions options = indicatorView == null ? null : indicatorView.getMIndicatorOptions();
            if (options != null) {
                options.setPageCount(items.size());
            }
            root = getView();
            indicatorView = (IndicatorView) (root == null ? null : root.findViewById(R.id.indicator_view));
            options = indicatorView == null ? null : indicatorView.getMIndicatorOptions();
            if (options != null) {
                options.setCurrentIndex(0);
            }
            root = getView();
            indicatorView = (IndicatorView) (root == null ? null : root.findViewById(R.id.indicator_view));
            if (indicatorView != null) {
                indicatorView.notifyDataChanged();
            }
            if (countdownSeconds <= 0) {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1001, 5000L);
                }
            }
        } else {
            root = getView();
            IndicatorView indicatorView = (IndicatorView) (root == null ? null : root.findViewById(R.id.indicator_view));
            if (indicatorView != null) {
                indicatorView.setVisibility(View.GONE);
            }
        }
        // The first list item is recorded as recommended and supplies the initial title, because
        // the page callback did not run for the start page.
        PromotionBanner firstItem = CollectionsKt.firstOrNull(items);
        RecommendManager.INSTANCE.addRecommendId(getContext() != null ? getContext() : AppInfoFacade.getApplication(), firstItem == null ? null : firstItem.getId());
        String title2 = firstItem == null ? null : firstItem.getTitle();
        if (title2 == null) {
            title2 = "";
        }
        if (!TextUtils.isEmpty(title2)) {
            root = getView();
            TextView tvTitle = (TextView) (root == null ? null : root.findViewById(R.id.tvTitle));
            if (tvTitle != null) {
                tvTitle.setText(firstItem == null ? null : firstItem.getTitle());
            }
        }
    }

    public final LockScreenType getExitType() {
        // The first call reads the arguments; later calls return the cached type.
        return this.exitTypeLazy.getValue();
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.clickListener = onClickListener;
    }

    @Override
    public int getLayoutId() {
        return com.lanvorio.mmcameracts.R.layout.w7;
    }

    /**
     * Bridges a Java abstract method to Kotlin's Function0: invoke runs dismissSelf and returns
     * Unit.INSTANCE, as a Kotlin caller expects.
     */
    private static abstract class DismissAction extends Lambda<Unit> implements Function0<Unit> {
        DismissAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            dismissSelf();
            return Unit.INSTANCE;
        }

        abstract void dismissSelf();
    }
}
