/*
 * Shows one native ad in a caller-supplied FrameLayout for a scene index and place id. loadAd
 * checks the reward state and canLoad, puts a placeholder view in the container on the first call,
 * and then calls requestAd, which starts a loader for a single ad. When the loader reports ready,
 * bindAdView hooks click and impression events, swaps the new view into the container and notifies
 * the listeners. When the container already has a child, the old view animates out and the new one
 * is added 400 ms later; the main-thread handler then removes the old view. After release clears
 * the handler, the container and the context, isActivityFinished returns true, so the
 * view-building paths return early.
 */
package ads.cache2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ext.core.lib.ad.widget.BaseAdView;
import com.ext.core.lib.ad.widget.ShotAdView;

import app.stats.bridge.EventReportKt;
import ad.loader.AdTypeMapper;
import app.module.ads.ui.feed.config.AdLoaderConfig;
import app.ads.core.cache.loader.config.AdConfigHolder;
import app.share.AdCardView;
import ad.view.banner.BannerAdCardView;
import ad.view.banner.BannerAdView;
import ad.view.banner.CompactBannerAdView;
import ad.view.banner.ShortAdCardView;
import app.ad.util.NameValuePair;
import ads.listeners.CrawlDismissAdListener;
import ads.listeners.DismissListener;
import adapter.loader.AdConfigAdapter;
import adapter.loader.NativeAdLoader;
import app.ad.adapter.loader.NativeAdHolder;
import app.cache.model.AdItem;
import app.mediation.adapter.AdapterRegistry;
import ads.logging.internal.ReportSender;
import com.lanvorio.mmcameracts.R;

/**
 * Manages display of native ad
 */

public class NativeAdContainer2 {

    /**
     * onAdLoaded is called after a ready ad's view has been added, and onAdClosed is called from
     * the ad view's close callback. onAdClick and onAdShown do nothing by default; they are called
     * on the holder's click and impression events.
     */
    public interface NativeAdListener {
        void onAdLoaded();

        default void onAdClick() {
        }

        void onAdClosed();

        default void onAdShown() {
        }
    }

    public Context context;
    public FrameLayout container;
    public String placeId;
    public String adId;
    /**
     * Starts true and is cleared by the first impression event; nothing in this class sets it back
     * to true.
     */
    public boolean firstImpression = true;
    public NativeAdListener adStatusListener;

    // what == 1: request a new ad; what == 2: remove a view that was animated out
    public Handler handler = new Handler(Looper.getMainLooper(), message -> {
        switch (message.what) {
            case 1:
                // A request is made only while the screen is alive, the container is visible on
                // screen and no request is pending; otherwise the message is dropped.
                if (!isActivityFinished() && isContainerShown() && !isRequestPending()) {
                    requestAd();
                }
                break;

            case 2:
                // The view comes from animateOut. isActivityFinished is also true once release has
                // nulled the container, so this check keeps removeView off a null container.
                if (message.obj instanceof View && !isActivityFinished()) {
                    View oldView = (View)message.obj;
                    container.removeView(oldView);
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, which does nothing for a
        // plain Handler.
        return false;
    });

    /**
     * Read when message 1 is handled; loadAd resets it to false before requesting.
     */
    public boolean requestPending;
    public CloseListener closeListener;
    /**
     * Used only for the LARGE2 style, where it is passed to BannerAdCardView.
     */
    public boolean closeGone = false;
    public BannerStyle style;
    public int index;
    /**
     * True until the first loadAd on an enabled scene adds the placeholder view, so the
     * placeholder is added at most once per instance.
     */
    public boolean adNotShown = true;
    /**
     * Applied only to SHOT_LARGE views.
     */
    public boolean placeHolderVisible = true;

    public NativeAdContainer2(@NonNull Context context, int index, @NonNull String placeId, @NonNull BannerStyle style,
                              @NonNull FrameLayout container) {
        this(context, index, placeId, style, container, false);
    }

    public NativeAdContainer2(@NonNull Context context, int index, @NonNull String placeId, @NonNull BannerStyle style,
                              @NonNull FrameLayout container, boolean closeGone) {
        this.context = context;
        this.placeId = placeId;
        this.style = style;
        this.index = index;
        this.container = container;
        // If the config gives an empty id for placeId, hasAdAvailable returns false and requestAd
        // returns at once.
        this.adId = AdConfigHolder.getConfig().getAdId(placeId);
        this.closeGone = closeGone;

    }

    public void setListener(NativeAdListener listener) {
        this.adStatusListener = listener;
    }

    /** Told, after the status listener, each time an ad has been put in the container. */
    public Runnable adReadyListener;

    public void setOnAdReadyListener(Runnable listener) {
        this.adReadyListener = listener;
    }

    public boolean isSceneEnabled() {
        return AdLoaderConfig.getInstance().isEnabled(index);
    }

    /**
     * True only when canLoad allows loading, adId is non-empty and AdCache holds an ad for that
     * id.
     */
    public boolean hasAdAvailable() {
        if (!canLoad()) {
            return false;
        }

        if (TextUtils.isEmpty(adId)) {
            return false;
        }

        if (AdCache.getCachedAd(adId) != null) {
            return true;
        }
        return false;
    }

    /**
     * Pending handler messages and posted runnables are dropped first, so none fire against the
     * cleared fields. adStatusListener and adReadyListener are left in place.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        this.closeListener = null;
        this.context = null;
        this.placeId = null;
        this.style = null;
    }

    /** Hides the banner of this scene; another scene's index leaves it as it is. */
    public void hide(int sceneIndex) {
        if (sceneIndex == index && container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public void loadAd() {
        loadAd("");
    }

    /**
     * Checks the reward state and the scene flag for the given index, then asks AdCache to preload
     * the type mapped from that index. Unlike canLoad, index 0 gets no exemption here.
     */
    public final static void preloadAd(int sceneIndex) {
        if (RewardAdHelper.getInstance().isRewarded()) {
            return;
        }

        if (!AdLoaderConfig.getInstance().isEnabled(sceneIndex)) {
            return;
        }

        AdCache.preload(AdTypeMapper.typeOf(sceneIndex));
    }

    /**
     * from is a source tag that is reported through ReportSender only when both it and adId are
     * non-empty; the no-argument loadAd passes "", so it reports nothing.
     */
    public void loadAd(String from) {
        //If the Ad disabled
        if (RewardAdHelper.getInstance().isRewarded()) {
            return;
        }
        if (!canLoad()) {
            return;
        }

        // On the first call for an enabled scene, a NativeAdHolder built with null is bound as the
        // initial view, so the container shows something while the request runs.
        if (adNotShown && isSceneEnabled()) {
            if (context != null) {
                adNotShown = false;
                NativeAdHolder viewHolder = new NativeAdHolder(context, null);
                addHolderView(viewHolder, this.index);
            }
        }

        requestPending = false;

        if (!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(from)) {
            ReportSender.send(from, adId, "N");
        }

        // The request is made whether or not the placeholder was added.
        requestAd();
    }

    /**
     * Builds a config for one ad with timeout 40 on the banner adapter and starts a loader on the
     * application context. A ready ad is bound and reported as fill code "200"; a failure reports
     * the error name as its code. The ad_request event is sent right after start, before any
     * result arrives.
     */
    public final void requestAd() {
        if (TextUtils.isEmpty(this.adId)) {
            return;
        }

        SystemClock.uptimeMillis();
        // sid is the ad type configured for placeId and goes to the loader with adId.
        String sid = AdConfigHolder.getConfig().getAdType(placeId);
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        AdConfigAdapter.Builder builder = new AdConfigAdapter.Builder(AdapterRegistry.bannerAdapter);
        builder.setCount(1);
        int timeout = 40;
        builder.setTimeout(timeout);
        AdConfigAdapter adConfig = builder.build();

        NativeAdLoader loader = new NativeAdLoader(context.getApplicationContext(), adId, sid, adConfig);
        loader.load(new CrawlDismissAdListener() {
            @Override
            public void onAdStart(@Nullable AdItem nativeApi) {

            }

            @Override
            public void onAdReady(@NonNull NativeAdHolder holder, boolean byCache) {
                bindAdView(holder);
                reportEvent("ad_fill_code", "200", holder.getAdUnitId(), "native");
            }

            // The two-argument failure callback delegates here and ignores next; a null pair gives
            // a null code.
            public void onAdFailed(@NonNull NameValuePair couple) {
                reportEvent("ad_fill_code", couple == null ? null : couple.name, null, "native");
            }

            @Override
            public void onAdFailed(@NonNull NameValuePair errorCouple, @Nullable AdItem next) {
                onAdFailed(errorCouple);
            }

            @Override
            public void onCrawlResult(@NonNull NameValuePair nvp) {
            }
        });
        loader.start();
        reportEvent("ad_request", null, null, "native");
    }

    public final boolean isRequestPending() {
        return requestPending;
    }

    /**
     * Builds a view for the current style and binds the holder with sceneIndex; if the style has
     * no view, nothing happens. For example, the placeholder goes in directly because the
     * container is empty. When the real ad arrives, the container has one child, so the
     * placeholder animates out and the new view is added 400 ms later.
     */
    public final void addHolderView(NativeAdHolder holder, int sceneIndex) {
        if (isActivityFinished()) {
            return;
        }
        final BaseAdView adView = createAdView();
        if (adView == null) {
            return;
        }
        // Closing notifies closeListener first, then the status listener.
        adView.setOnAdCloseCallback(() -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
            if (adStatusListener != null) {
                adStatusListener.onAdClosed();
            }
        });
        adView.bindAd(holder, sceneIndex);
        if (container.getChildCount() >= 1) {
            animateOut(container);
            if (handler != null) {
                handler.postDelayed(() -> animateIn(adView), 400);
            }
        } else {
            container.addView(adView);
        }
    }

    /**
     * A released instance, with a null context or container, counts as finished. The field context
     * is checked first and then the container's own context, so an application context whose
     * container sits in an Activity still follows that Activity. Any other case counts as alive.
     */
    public final boolean isActivityFinished() {
        if (context == null || container == null) {
            return true;
        } else if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        } else if (container.getContext() instanceof Activity) {
            return ((Activity) container.getContext()).isFinishing();
        } else {
            return false;
        }
    }

    /**
     * SHOT_NORMAL and SCENES_SHOT_SMALL both produce ShotAdView. Every view gets full width and
     * wrap-content height. A null style, as after release, returns null.
     */
    public final BaseAdView createAdView() {
        if (style == BannerStyle.SHOT_SMALL) {
            ShortAdCardView shortAdCardView = new ShortAdCardView(context);
            shortAdCardView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return shortAdCardView;
        } else if (style == BannerStyle.SHOT_LARGE) {
            CompactBannerAdView adView = new CompactBannerAdView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adView.setPlaceHolderVisible(placeHolderVisible);
            adView.setLayoutParams(params);
            return adView;
        } else if (style == BannerStyle.SHOT_NORMAL) {
            ShotAdView bannerAdCardView = new ShotAdView(context);
            bannerAdCardView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return bannerAdCardView;
        } else if (style == BannerStyle.LARGE) {
            BannerAdView bannerAdView = new BannerAdView(context);
            bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return bannerAdView;
        } else if (style == BannerStyle.LARGE2) {
            BannerAdCardView adCardView = new BannerAdCardView(context);
            adCardView.setCloseGone(closeGone);
            adCardView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return adCardView;
        } else if (style == BannerStyle.SCENES_SHOT_SMALL) {
            ShotAdView bannerAdCardView = new ShotAdView(context);
            bannerAdCardView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return bannerAdCardView;
        } else if (style == BannerStyle.CARD_A) {
            AdCardView adCardView = new AdCardView(context, null);
            adCardView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return adCardView;
        }
        return null;
    }

    /**
     * Called 400 ms after the old view starts animating out, so both views are in the container
     * during that time.
     */
    public final void animateIn(View view) {
        container.addView(view);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.banner_ad_in);
        view.startAnimation(animation);
    }

    /**
     * Plays the out animation on one child only. removeViews(0, count - 1) drops the older
     * children: with three children, indices 0 and 1 go and the former third is animated out.
     */
    public final void animateOut(ViewGroup parent) {
        int count = parent.getChildCount();
        if (count <= 0) {
            return;
        }

        if (count > 1) {
            parent.removeViews(0, count - 1);
        }
        final View view = parent.getChildAt(0);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.banner_ad_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end, the view is hidden and its listener detached, and message 2 removes
                // it 200 ms later. Nothing happens if the screen has finished.
                if (!isActivityFinished()) {
                    view.setAnimation(null);
                    view.setVisibility(View.GONE);
                    animation.setAnimationListener(null);
                    if (handler != null) {
                        Message message = handler.obtainMessage(2, view);
                        handler.sendMessageDelayed(message, 200);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Rewarded users never load. Index 0 or an empty placeId always loads; otherwise, for example
     * with index 3 and a non-empty placeId, the result is AdLoaderConfig.isEnabled(3).
     */
    public boolean canLoad() {
        if (RewardAdHelper.getInstance().isRewarded()) {
            return false;
        } else if (index == 0 || TextUtils.isEmpty(placeId)) {
            return true;
        } else {
            return AdLoaderConfig.getInstance().isEnabled(index);
        }
    }

    /**
     * createAdView has a branch for each of these seven constants.
     */
    public enum BannerStyle {
        SHOT_SMALL, SHOT_NORMAL, SHOT_LARGE, LARGE, SCENES_SHOT_SMALL, LARGE2, CARD_A
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * The field adId is always sent as the configured id, and the adId parameter is the unit that
     * filled, sent in the last slot. The category is fixed and placeId is the position.
     */
    public final void reportEvent(String eventName, String code, String adId, String via) {
        EventReportKt.reportPositionEventShort("operation_native_ad",
                null,
                eventName,
                placeId,
                this.adId,
                null,
                via,
                null,
                code,
                adId
        );
    }

    /**
     * The event listener is set before the finished check, so the holder has it even when no view
     * is added. Then, in order: add the view, report ad_show, call onAdLoaded and run
     * adReadyListener.
     */
    public final void bindAdView(NativeAdHolder holder) {
        holder.setEventListener(new DismissListener() {
            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdClicked() {
                reportEvent("ad_click", null, holder.getAdUnitId(), "native");
                if (adStatusListener != null) {
                    adStatusListener.onAdClick();
                }
            }

            @Override
            public void onAdImpression() {
                if (adStatusListener != null) {
                    adStatusListener.onAdShown();
                }
                if (firstImpression) {
                    firstImpression = false;
                }

                reportEvent("ad_impression", null, holder.getAdUnitId(), "native");

            }
        });
        if (isActivityFinished()) {
            return;
        }
        addHolderView(holder, index);
        reportEvent("ad_show", null, holder.getAdUnitId(), null);
        if (adStatusListener != null) {
            adStatusListener.onAdLoaded();
        }
        if (adReadyListener != null) {
            adReadyListener.run();
        }
    }

    /**
     * View.isShown needs the container and all its ancestors to be visible and attached, so hide()
     * making it GONE turns this false and stops message 1 requests.
     */
    public final boolean isContainerShown() {
        if (isActivityFinished()) {
            return false;
        } else {
            return container.isShown();
        }
    }

}
