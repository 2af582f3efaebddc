/*
 * Shows a recommendation dialog that pages through promotion banners from RecommendManager in a
 * looping ViewPager2, with an optional native ad below it. onViewCreated wires the close, lottie,
 * cancel and confirm views and styles the page indicator, then calls setupPager, which builds the
 * adapter, starts the pager mid-range and posts message 10001 so the main-thread handler moves one
 * page every five seconds. currentId follows the banner under the pager and goes into every
 * reported event and into the scene_store check in getScenePage. onDestroy clears the showing
 * flag, pending messages and the ad container.
 */
package app.photo.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.share.LoopingJsonAnimationView;
import app.share.PageIndicatorView;

import app.photo.ui.common.StringUtils;
import app.ad.util.DisplayUtils;
import app.deeplink.DeepLinkManager;
import app.stats.bridge.EventReportKt;
import app.photo.ui.main.camera.DensityUtils;
import app.camera.PromotionBanner;
import app.camera.RecommendManager;
import app.camera.core.EditorApps;
import ads.cache2.NativeAdContainer2;
import app.photo.ui.main.ads.loader.StringDecoder;
import app.photo.ui.main.ads.loader.SeekBarAdjuster;
import app.photo.ui.main.indicator.widget.options.IndicatorOptions;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 推荐弹窗
 */
public final class StyleItem extends BaseDialogFragment {
    /**
     * Shared factory instance; Companion.create() returns a new dialog each call.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Called at most once: onCancelClick runs it and then clears it, and no other path here calls
     * it.
     */
    public View.OnClickListener exitListener;
    
    /**
     * Null until setupPager finds both a context and a non-null banner list, so every reader
     * checks it for null first.
     */
    public ResponseReader adapter;
    /**
     * Main-looper handler that owns message 10001, the auto-advance tick. onDestroy sets it to
     * null, so every use is null-checked.
     */
    public Handler handler;
    /**
     * Id of the banner under the pager. It is set after setupPager in onViewCreated and on each
     * page selection, and is passed to each reported event and compared in isScenePage.
     */
    public String currentId;
    /**
     * Fixed at construction; when true, onViewCreated hides the ad layout and never calls
     * layoutAdView.
     */
    public boolean outputBitmap;
    /**
     * Created lazily by layoutAdView on first use, then destroyed and cleared in onDestroy.
     */
    public NativeAdContainer2 adContainer;

    /**
     * Zero-argument callback handed to the adapter; each invoke dismisses the dialog with state
     * loss allowed and returns Unit.
     */
    private final class DismissAction extends Lambda<Unit> implements Function0<Unit> {
        DismissAction() {
            super(0);
        }

        private void dismissNow() {
            dismissAllowingStateLoss();
        }

        @Override
        public Unit invoke() {
            dismissNow();
            return Unit.INSTANCE;
        }
    }

    public StyleItem() {
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                super.handleMessage(msg);
                // 自动翻到下一页
                if (msg.what == 10001) {
                    View view = getView();
                    ViewPager2 viewPager2 = view == null ? null : (ViewPager2)(view.findViewById(R.id.vp_img));
                    // When the view or pager is gone, the current index falls back to 0, but
                    // nothing moves because the second lookup also finds no pager.
                    int curr = viewPager2 == null ? 0 : viewPager2.getCurrentItem();
                    int next = curr + 1;
                    View view2 = StyleItem.this.getView();
                    ViewPager2 viewPager22 = view2 == null ? null : (ViewPager2)(view2.findViewById(R.id.vp_img));
                    if (viewPager22 != null) {
                        // Moving the page fires onPageSelected, which posts the next 10001, so the
                        // loop keeps going with one pending message at a time.
                        viewPager22.setCurrentItem(next);
                    }
                }

            }
        };
        // True when StringUtils.isBlocked() is true or StringDecoder reports id 97 disabled, the
        // same id layoutAdView passes to the ad container.
        outputBitmap = StringUtils.isBlocked() || !StringDecoder.getInstance().isEnabled(97);
    }

    /**
     * Lottie tap: dismisses first, then opens the deep link of the banner under the pager, saves
     * its id as the scene id and reports the "lottie" event.
     */
    public static final void onLottieClick(StyleItem dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismissAllowingStateLoss();
        ResponseReader pagerAdapter = dialog.adapter;
        PromotionBanner item;
        if (pagerAdapter == null) {
            item = null;
        } else {
            View root = dialog.getView();
            ViewPager2 pager = root == null ? null : (ViewPager2)(root.findViewById(R.id.vp_img));
            // If the view or pager is already gone, position 0 is read from the adapter.
            item = pagerAdapter.getItem(pager == null ? 0 : pager.getCurrentItem());
        }
        String deepLink;
        // A missing banner or deep link becomes an empty string, which is still passed to canOpen.
        if (item == null || (deepLink = item.getDeepLink()) == null) {
            deepLink = "";
        }
        // The link opens only if canOpen accepts it and the fragment still has a context; it opens
        // with the tapped view's context.
        if (DeepLinkManager.Companion.canOpen(deepLink) && dialog.getContext() != null) {
            DeepLinkManager.Companion companion = DeepLinkManager.Companion;
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            DeepLinkManager.Companion.open$default(companion, deepLink, context, null, 4, null);
        }
        RecommendManager manager = RecommendManager.INSTANCE;
        Context context = dialog.getContext();
        if (context == null) {
            // Falls back to the application so saveSceneId still runs after the fragment has
            // detached.
            context = AppInfoFacade.getApplication();
        }
        Intrinsics.checkNotNullExpressionValue(context, "context ?: AppInfoFacade.getApplication()");
        // Runs even when no banner was found, in which case a null id is saved.
        manager.saveSceneId(context, item != null ? item.getId() : null);
        EventReportKt.reportEvent("func_rec_guide", "back", "lottie", null, dialog.currentId, null, null,
                null, null, dialog.getScenePage(), "home_page", null, null, null, null, null, null, 129512,
                null);
    }

    /**
     * Cancel tap: dismisses, runs the exit listener and reports "exit". No deep link is opened and
     * no scene id is saved.
     */
    public static final void onCancelClick(StyleItem dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismissAllowingStateLoss();
        View.OnClickListener listener = dialog.exitListener;
        if (listener != null) {
            listener.onClick(view);
        }
        // Clearing the listener means later cancel taps only dismiss and report.
        dialog.exitListener = null;
        EventReportKt.reportEvent("func_rec_guide", "back", "exit", null, dialog.currentId, null, null,
                null, null, dialog.getScenePage(), "home_page", null, null, null, null, null, null, 129512,
                null);
    }

    /**
     * Static accessors let the anonymous page callback in setupPager reach the adapter, handler
     * and currentId.
     */
    public static final ResponseReader getAdapter(StyleItem dialog) {
        return dialog.adapter;
    }

    /**
     * Confirm tap follows the same path as onLottieClick: dismiss, open the current banner's deep
     * link, save its id. Only the reported label, "button", differs.
     */
    public static final void onConfirmClick(StyleItem dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismissAllowingStateLoss();
        ResponseReader pagerAdapter = dialog.adapter;
        PromotionBanner item;
        if (pagerAdapter == null) {
            item = null;
        } else {
            View root = dialog.getView();
            ViewPager2 pager = root == null ? null : (ViewPager2)(root.findViewById(R.id.vp_img));
            item = pagerAdapter.getItem(pager == null ? 0 : pager.getCurrentItem());
        }
        String deepLink;
        if (item == null || (deepLink = item.getDeepLink()) == null) {
            deepLink = "";
        }
        if (DeepLinkManager.Companion.canOpen(deepLink) && dialog.getContext() != null) {
            DeepLinkManager.Companion companion = DeepLinkManager.Companion;
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            DeepLinkManager.Companion.open$default(companion, deepLink, context, null, 4, null);
        }
        RecommendManager manager = RecommendManager.INSTANCE;
        Context context = dialog.getContext();
        if (context == null) {
            context = AppInfoFacade.getApplication();
        }
        Intrinsics.checkNotNullExpressionValue(context, "context ?: AppInfoFacade.getApplication()");
        manager.saveSceneId(context, item != null ? item.getId() : null);
        EventReportKt.reportEvent("func_rec_guide", "back", "button", null, dialog.currentId, null, null,
                null, null, dialog.getScenePage(), "home_page", null, null, null, null, null, null, 129512,
                null);
    }

    /**
     * Runs posted on cl_img. Sizes the ad frame from the image block width plus 24dp, with a
     * height of width·349/672 plus 58dp, then loads an ad into it.
     */
    public static final void layoutAdView(FrameLayout container, StyleItem dialog) {
        Intrinsics.checkNotNullParameter(container, "$it");
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        container.setVisibility(View.VISIBLE);
        // Fallback width for when cl_img cannot be found: the screen width minus 48dp on each
        // side.
        int screenWidth = DisplayUtils.getScreenSize(container.getContext()).x
                - DisplayUtils.dpToPx(container.getContext(), 48.0F)
                - DisplayUtils.dpToPx(container.getContext(), 48.0F);
        View root = dialog.getView();
        ViewGroup imageLayout = (ConstraintLayout)(root == null ? null : root.findViewById(R.id.cl_img));
        int adWidth = (imageLayout != null ? imageLayout.getWidth() : screenWidth)
                + DisplayUtils.dpToPx(container.getContext(), 24.0F);
        // Example at density 3 with cl_img 900px wide: adWidth = 900 + 72 = 972; 972·349/672 = 504
        // with integer division, plus 174 gives a height of 678.
        int adHeight = adWidth * 349 / 672 + DisplayUtils.dpToPx(container.getContext(), 58.0F);
        container.getLayoutParams().width = adWidth;
        container.getLayoutParams().height = adHeight;
        // An existing container is reloaded; otherwise a new one is built for slot 97. The new
        // instance is stored in adContainer, so onDestroy destroys it.
        NativeAdContainer2 existing = dialog.adContainer;
        if (existing == null) {
            existing = new NativeAdContainer2(container.getContext(), 97, SeekBarAdjuster.getConfig(97),
                    NativeAdContainer2.AdStyle.LARGE2, container);
            dialog.adContainer = existing;
        }
        existing.load();
    }

    /**
     * Sets currentId on behalf of the page callback so events and isScenePage follow the visible
     * banner.
     */
    public static final void setCurrentId(StyleItem dialog, String id) {
        dialog.currentId = id;
    }

    public static final Handler getHandler(StyleItem dialog) {
        return dialog.handler;
    }

    public static final String scenePageOf(StyleItem dialog) {
        return dialog.getScenePage();
    }

    /**
     * Close tap only dismisses and reports "close"; no deep link is opened and no scene id is
     * saved.
     */
    public static final void onCloseClick(StyleItem dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismissAllowingStateLoss();
        EventReportKt.reportEvent("func_rec_guide", "back", "close", null, dialog.currentId, null, null,
                null, null, dialog.getScenePage(), "home_page", null, null, null, null, null, null, 129512,
                null);
    }

    public static final String currentIdOf(StyleItem dialog) {
        return dialog.currentId;
    }


    /**
     * Order matters. Indicator options must be set before setupPager reads getMIndicatorOptions to
     * set the page count, and setupPager must run before currentId is read from the adapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Paired with setDialogShowing(false) in onDestroy.
        RecommendManager.INSTANCE.setDialogShowing(true);
        View closeView = getView();
        FrameLayout closeBtn = closeView == null ? null : (FrameLayout)(closeView.findViewById(R.id.ivClose));
        if(closeBtn != null) {
            closeBtn.setOnClickListener((listener) -> {
                onCloseClick(this ,listener);
            });
        }

        View lottieAnimationView = getView();
        LoopingJsonAnimationView lottieAnimationView2 = lottieAnimationView == null ? null : (LoopingJsonAnimationView)(lottieAnimationView.findViewById(R.id.lottieView));
        if(lottieAnimationView2 != null) {
            lottieAnimationView2.setVisibility(View.VISIBLE);
            // Images referenced by the raw animation are loaded from the "anim" assets folder.
            lottieAnimationView2.setImageAssetsFolder("anim");
            lottieAnimationView2.setAnimation(R.raw.g);
            lottieAnimationView2.setOnClickListener((listener) -> {
                onLottieClick(this ,listener);
            });
        }

        // The content text is replaced only when the PICKU editor app is disabled; otherwise the
        // layout's own text stays.
        if(!EditorApps.isEnabled(EditorApps.EditorApp.PICKU)){
            View contentView = getView();
            TextView tvContent = contentView == null ? null : (TextView)(contentView.findViewById(R.id.tvContent));
            if(tvContent != null) {
                tvContent.setText(getString(R.string.sh));
            }
        }

        View cancelView = getView();
        TextView tvCancel = cancelView == null ? null : (TextView)(cancelView.findViewById(R.id.tvCancel));
        if(tvCancel != null) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener((listener) -> {
                onCancelClick(this ,listener);
            });
        }

        View confirmView = getView();
        TextView tvConfirm = confirmView == null ? null : (TextView)(confirmView.findViewById(R.id.tvConfirm));
        if(tvConfirm != null) {
            tvConfirm.setOnClickListener((listener) -> {
                onConfirmClick(this ,listener);
            });
        }

        // onDismiss reports the "back" label; onCancel keeps the interface's default behavior.
        setExitListenerCallback(new BaseDialogFragment.DismissCallback(){
            @Override
            public void onCancel() {
                BaseDialogFragment.DismissCallback.DefaultImpls.onCancel(this);
            }

            @Override
            public void onDismiss() {
                EventReportKt.reportEvent("func_rec_guide",
                        "back",
                        "back",
                        null,
                        currentId,
                        null,
                        null,
                        null,
                        null,
                        scenePageOf(StyleItem.this),
                        "home_page",null,null,null,null,null,null,129512,null);
            }
        });

        View adViewLayout = getView();
        FrameLayout adViewLayout2 = adViewLayout == null ? null : (FrameLayout)(adViewLayout.findViewById(R.id.ad_view_layout)) ;
        if(adViewLayout2 != null) {
            // In the ad branch, layoutAdView is posted to cl_img so it reads a laid-out width
            // instead of 0. If cl_img is missing, the frame stays in its layout state and no ad
            // loads.
            if(outputBitmap) {
                adViewLayout2.setVisibility(View.GONE);
            } else {
                View clImg = getView();
                ConstraintLayout constraintImg = clImg == null ? null : (ConstraintLayout)(clImg.findViewById(R.id.cl_img));
                if(constraintImg != null) {
                    constraintImg.post(() -> {
                        layoutAdView(adViewLayout2,this);
                    });
                }
            }
        }

        View indicatorView = getView();
        PageIndicatorView indicator_view = indicatorView == null ? null : (PageIndicatorView)(indicatorView.findViewById(R.id.indicator_view));
        if(indicator_view != null) {
            // Radius and both slider sizes are converted from dp; the two colors come from
            // resources.
            IndicatorOptions options = new IndicatorOptions();
            options.setSliderRadius(DensityUtils.dpToPx(indicator_view.getContext(),(float) 4));
            options.setSliderColors(ContextCompat.getColor(indicator_view.getContext(), R.color.d6), ContextCompat.getColor(indicator_view.getContext(), R.color.dz));
            options.setSliderSize(DensityUtils.dpToPx(indicator_view.getContext(), (float) 4), DensityUtils.dpToPx(indicator_view.getContext(), (float) 12));
            options.setIndicatorStyle(0);
            options.setSliderGap(4);
            indicator_view.setIndicatorOptions(options);
        }

        setupPager();
        PromotionBanner info;
        if (adapter == null) {
            info = null;
        } else {
            View pagerView = getView();
            ViewPager2 pager = pagerView == null ? null : (ViewPager2)(pagerView.findViewById(R.id.vp_img));
            // setupPager has just set the start position, so this reads the banner it starts on,
            // or null when there is no adapter.
            info = adapter.getItem(pager != null ? pager.getCurrentItem() : 0);
        }
        this.currentId = info == null ? null : info.getId();
        String scenePage = getScenePage();
        // Reports that the dialog was shown, carrying the initial currentId and scene page.
        EventReportKt.reportSimpleEvent("func_rec_guide",
                "back",
                null,
                this.currentId,
                null,
                null,
                null,
                "home_page",
                scenePage,null,null,1652,null);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");

        try {

            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
        }

    }


    /**
     * Builds the banner adapter and the auto-advance loop. It does nothing when the fragment has
     * no context or RecommendManager returns a null list.
     */
    public final void setupPager() {
        Context context = getContext();
        if(context == null) {
            return;
        }

        List<PromotionBanner> items = RecommendManager.INSTANCE.getItems(context);
        if(items == null) {
            return;
        }

        // Built even for an empty list; the indicator and auto-advance branches below then treat
        // it as a single-item case.
        adapter = new ResponseReader(items, null,new DismissAction());

        View viewPager = getView();
        ViewPager2 vp = viewPager == null ? null : (ViewPager2)(viewPager.findViewById(R.id.vp_img));
        if(vp != null) {
            vp.setAdapter(adapter);
            // 从中间位置开始, 便于循环轮播
            vp.setCurrentItem(items.size() > 1 ? 1073741823 - 1073741823 % items.size() : 0, false);
            vp.registerOnPageChangeCallback((new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Dropping the pending tick before posting a new one makes a manual swipe
                    // restart the five-second countdown and keeps one 10001 queued.
                    if(StyleItem.getHandler(StyleItem.this) != null) {
                        StyleItem.getHandler(StyleItem.this).removeMessages(10001);
                    }

                    PromotionBanner info = StyleItem.getAdapter(StyleItem.this) == null ? null : StyleItem.getAdapter(StyleItem.this).getItem(position);
                    setCurrentId(StyleItem.this,info == null ? null : info.getId());
                    String titleText = info == null ? null : info.getTitle();
                    // A blank title or button text leaves the view's current text in place instead
                    // of clearing it.
                    if(TextUtils.isEmpty(titleText)) {
                        titleText = "";
                    }

                    if(!TextUtils.isEmpty(titleText)) {
                        View viewPager = getView();
                        TextView tvTitle = viewPager == null ? null : (TextView)(viewPager.findViewById(R.id.tvTitle));
                        if(tvTitle != null) {
                            tvTitle.setText((CharSequence) (info == null ? null : info.getTitle()));
                        }
                    }

                    String buttonText = info == null ? null : info.getButtonText();
                    if(TextUtils.isEmpty(buttonText)) {
                        buttonText = "";
                    }

                    if(!TextUtils.isEmpty(buttonText)) {
                        View view2 = getView();
                        TextView tvConfirm = view2 == null ? null : (TextView)(view2.findViewById(R.id.tvConfirm));
                        if(tvConfirm != null) {
                            tvConfirm.setText((CharSequence) (info == null ? null : info.getButtonText()));
                        }
                    }

                    View indicatorView = getView();
                    PageIndicatorView indicator_view = indicatorView == null ? null : (PageIndicatorView)(indicatorView.findViewById(R.id.indicator_view));
                    if(indicator_view != null) {
                        // Maps the large pager position to an indicator index. Example: position
                        // 1073741824 with 3 items gives index 1.
                        indicator_view.onPageSelected(position % items.size());
                    }

                    if(StyleItem.getHandler(StyleItem.this) != null) {
                        StyleItem.getHandler(StyleItem.this).sendEmptyMessageDelayed(10001, 5000L);
                    }

                }
            }));
        }

        // Only multi-item lists show the indicator and start auto-advance.
        if(items.size() > 1) {
            View viewPageIndicator = getView();
            PageIndicatorView indicator_view =
                    viewPageIndicator == null ?
                            null :
                            (PageIndicatorView)(viewPageIndicator.findViewById(R.id.indicator_view)) ;
            if(indicator_view != null) {
                indicator_view.setVisibility(View.VISIBLE);
            }

            View view2 = getView();
            PageIndicatorView indicatorView2 = view2 == null ? null : (PageIndicatorView)(view2.findViewById(R.id.indicator_view)) ;
            IndicatorOptions indicatorOp2 = indicatorView2 == null ? null : indicatorView2.getMIndicatorOptions();
            if( indicatorOp2!= null) {
                indicatorOp2.setPageCount(items.size());
            }

            View positionView = getView();
            PageIndicatorView positionIndicator = positionView == null ? null : (PageIndicatorView)(positionView.findViewById(R.id.indicator_view)) ;
            IndicatorOptions positionOptions = positionIndicator == null ? null : positionIndicator.getMIndicatorOptions();
            if(positionOptions != null) {
                // Index 0 matches the start position, which is a multiple of the list size.
                positionOptions.setCurrentPosition(0);
            }

            View view3 = getView();
            PageIndicatorView indicatorView3 = view3 == null ? null : (PageIndicatorView)(view3.findViewById(R.id.indicator_view)) ;
            if(indicatorView3 != null) {
                indicatorView3.refresh();
            }

            if(handler != null) {
                // First tick only; each later one is posted from onPageSelected.
                handler.sendEmptyMessageDelayed(10001, 5000L);
            }

        } else {
            // For one item or an empty list, the indicator is hidden and no tick is posted, so the
            // pager never auto-advances.
            View viewPager2 = getView();
            PageIndicatorView indicator_view =
                    viewPager2 == null ?
                            null :
                            (PageIndicatorView)(viewPager2.findViewById(R.id.indicator_view)) ;

            if(indicator_view != null) {
                indicator_view.setVisibility(View.GONE);
            }
        }

        // The first banner is index 0, the same index the start position maps to, so its id and
        // texts describe the initial page. For an empty list it is null and a null scene id is
        // saved.
        PromotionBanner firstItem = (PromotionBanner)(CollectionsKt.firstOrNull(items));
        RecommendManager manager = RecommendManager.INSTANCE;
        Context reportContext = getContext();
        if(reportContext == null) {
            reportContext = AppInfoFacade.getApplication();
        }

        Intrinsics.checkNotNullExpressionValue(reportContext, "context ?: AppInfoFacade.getApplication()");
        manager.saveSceneId(reportContext,firstItem == null ? null : firstItem.getId());
        String title = firstItem == null ? null : firstItem.getTitle();
        if(TextUtils.isEmpty(title)) {
            title = "";
        }

        if(!TextUtils.isEmpty(title)) {
            View viewTvTitle = getView();
            TextView tvTitle = viewTvTitle == null ? null : (TextView)(viewTvTitle.findViewById(R.id.tvTitle));
            if(tvTitle != null) {
                tvTitle.setText((CharSequence) (firstItem == null ? null : firstItem.getTitle()));
            }
        }

        String buttonText = firstItem == null ? null : firstItem.getButtonText();
        if(TextUtils.isEmpty(buttonText)) {
            buttonText = "";
        }

        if(!TextUtils.isEmpty(buttonText)) {
            View tvConfirmView = getView();
            TextView tvConfirm = tvConfirmView == null ? null : (TextView)(tvConfirmView.findViewById(R.id.tvConfirm)) ;
            if(tvConfirm != null) {
                tvConfirm.setText((CharSequence) (firstItem == null ? null : firstItem.getButtonText()));
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RecommendManager.INSTANCE.setDialogShowing(false);
        if(this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        this.handler = null;
        if(this.adContainer != null) {
            ((NativeAdContainer2)this.adContainer).destroy();
        }

        this.adContainer = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isActivityValid()) {
            View mvedit = getView();
            LottieAnimationView anim = mvedit == null ? null : (LoopingJsonAnimationView)(mvedit.findViewById(R.id.lottieView));
            Boolean isAnimPlaying = anim == null ? null : anim.isAnimating();
            if(!Intrinsics.areEqual(isAnimPlaying, (Object) true)) {
                View lottieContainer = this.getView();
                LoopingJsonAnimationView lottie = lottieContainer == null ? null : (LoopingJsonAnimationView)(lottieContainer.findViewById(R.id.lottieView));
                if(lottie != null) {
                    lottie.resumeAnimation();
                }
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        View mvedit = getView();
        LottieAnimationView anim = mvedit == null ? null : (LoopingJsonAnimationView)(mvedit.findViewById(R.id.lottieView));
        Boolean isAnimPlaying = anim == null ? null : anim.isAnimating();
        // Pausing happens only when isAnimating() returned true, so an animation that is actively
        // playing is paused.
        if(Intrinsics.areEqual(isAnimPlaying, (Object) true)) {
            View lottieContainer = this.getView();
            LoopingJsonAnimationView lottie = lottieContainer == null ? null : (LoopingJsonAnimationView)(lottieContainer.findViewById(R.id.lottieView));
            if(lottie != null) {
                lottie.pauseAnimation();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.w3;
    }

    @Override
    public boolean canDismiss() {
        return !RecommendManager.INSTANCE.isDismissBlocked();
    }

    /**
     * Replaces any earlier listener; it only runs if set before the cancel tap.
     */
    public final void setExitListener(View.OnClickListener listener) {
        exitListener = listener;
    }


    /**
     * Compares with Intrinsics.areEqual, so a null currentId and a null stored id also count as a
     * match.
     */
    public final boolean isScenePage() {
        return Intrinsics.areEqual(currentId, RecommendManager.INSTANCE.getStoredId());
    }

    /**
     * Returns "scene_store" for the scene page; otherwise null, which is then passed to events
     * as-is.
     */
    public final String getScenePage() {
        return this.isScenePage() ? "scene_store" : null;
    }
    public static final class Companion {
        public Companion() {
        }

        public final StyleItem create() {

            return new StyleItem();
        }

        /**
         * Delegates to the no-argument constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
