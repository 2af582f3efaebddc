/*
 * Adapts a splash-ad SDK to the mediation framework's custom-network contract. loadAd builds a
 * JDStaticSplashAd and starts its load; that wrapper checks SDK init and placement id, needs a
 * live Activity, then builds a full-screen JadSplash whose listener turns SDK callbacks into fail,
 * succeed and display, click and skip notifications. The ad counts as loaded only after render
 * succeeds, which stores the rendered View that show later attaches. destroy reaches the SDK
 * object through the latest wrapper.
 */
package org.brilaria.mediation.jd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ad.core.style.AdStyle;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.DisplayUtils;
import app.ad.util.NameValuePair;
import app.mediation.sdk.ad.splash.StaticSplashAd;
import ad.splash.base.SplashEventCallback;
import ad.splash.base.SplashAdInfo;
import app.ads.crawl.AdCrawler;
import app.cache.util.StringUtils;

import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class JdSplashExpressAd extends BaseCustomNetWork<SplashAdInfo, SplashEventCallback> {

    public static final String TAG = StringDecoder.decode("KR9VPkMrDmolAQAZURQJ");
    public static final boolean DEBUG = false;

    /**
     * Holds only the wrapper from the most recent loadAd call, so destroy acts on that one alone.
     */
    public JDStaticSplashAd jdStaticSplashAd;


    public JdSplashExpressAd() {

    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Cw4=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Cw5K");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        JDInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        // Support means the named SDK class can be found by reflection; any Throwable, such as a
        // missing class or a linkage error, leaves the result false.
        boolean success = false;

        try {
            Class<?> c = Class.forName(StringDecoder.decode("AgVUewcFRFgxQxIOUnsEDBoXJh0NC0o9QysLXQYdDQtKPQ=="));
            if (c != null) {
                success = true;
            }
        } catch (Throwable e) {
        }

        return success;
    }


    @Override
    public void loadAd(Context context, SplashAdInfo adInfo, SplashEventCallback callback) {

        // Each call creates a fresh wrapper and replaces the field before loading begins.
        jdStaticSplashAd = new JDStaticSplashAd(context, adInfo, callback);
        jdStaticSplashAd.load();
    }


    @Override
    public void destroy() {
        if (jdStaticSplashAd != null) {
            jdStaticSplashAd.destroy();
        }
    }

    public static class JDStaticSplashAd extends StaticSplashAd<View> {

        public boolean isAdLoad;
        public JadSplash jadSplash;
        public View adView;

        public JDStaticSplashAd(Context context, SplashAdInfo adInfo, SplashEventCallback eventCallback) {
            super(context, adInfo, eventCallback);
        }

        @Override
        public long getExpiredTime() {
            // 1000 * 60 * 30 gives 1,800,000, which is 30 minutes if the base class counts
            // milliseconds.
            return 1000 * 60 * 30;
        }

        @Override
        public AdStyle onHulkAdStyle() {

            return AdStyle.DEFAULT;
        }

        @Override
        public boolean isAllowAddCache() {
            // Loaded splash ads of this network are kept out of the cache.
            return false;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The supplier reads jadSplash when it is called, not when the crawler is built, so it
            // yields absent before a load starts and after destroy.
            return new AdvertiserCrawlers.JDSplashAdCrawler(() -> Optional.fromNullable(jadSplash));
        }

        @Override
        public void onHulkAdLoad() {
            // Checks run in order: SDK init first, then placement id, and the first failure ends
            // the request. When init has not finished, init is started again but this request
            // still fails with INIT_FAILED.
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                AdErrorCode errorCode = AdErrorCode.INIT_FAILED;
                NameValuePair message = new NameValuePair(errorCode.code, errorCode.message);
                fail(message, message.value);
                return;
            }

            // An empty or null placement id fails with PLACEMENT_EMPTY before any SDK object is
            // made.
            if (TextUtils.isEmpty(mPlacementId)) {
                AdErrorCode errorCode = AdErrorCode.PLACEMENT_EMPTY;
                NameValuePair message = new NameValuePair(errorCode.code, errorCode.message);
                fail(message, message.value);
                return;
            }

            loadSplashAd(mPlacementId);
        }

        @Override
        public void onHulkAdDestroy() {
            if (jadSplash != null) {
                // Nulling the field after destroy makes a repeated destroy do nothing and lets the
                // crawler see no SDK object.
                jadSplash.destroy();
                jadSplash = null;
            }
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public boolean onHulkAdError(NameValuePair error) {
            return false;
        }

        private void loadSplashAd(String placementId) {
            // The SDK object is built only when a current Activity is still reachable; a missing
            // reference or a collected Activity fails with ACTIVITY_NULL.
            WeakReference<Activity> weakReference = AppContextHolder.getInstance().getActivity();
            if (weakReference == null || weakReference.get() == null) {
                AdErrorCode errorCode = AdErrorCode.ACTIVITY_NULL;
                NameValuePair error = new NameValuePair(errorCode.code, errorCode.message);
                fail(error, error.value);
            } else {
                // The requested size is the whole screen in pixels, read from the application
                // context.
                JadPlacementParams slot = new JadPlacementParams.Builder()
                        .setPlacementId(placementId)
                        .setSize(DisplayUtils.getScreenWidthPx(mContext), DisplayUtils.getScreenHeightPx(mContext))
                        .setTolerateTime(3.5f)
                        .setSkipTime(5)
                        .setSplashAdClickAreaType(3)
                        .build();

                jadSplash = new JadSplash(mContext, slot, new JadListener() {

                    //广告请求成功，回填广告数据
                    @Override
                    public void onAdLoadSuccess() {
                        // A successful request does not report success here; success is reported
                        // only once rendering delivers a View.
                        if (jadSplash.getJadExtra() != null) {
                            jadSplash.getJadExtra().getPrice();
                        }
                    }

                    //广告请求失败回调
                    @Override
                    public void onAdLoadFailed(int code, String errorMessage) {
                        AdErrorCode errorCode = AdErrorCode.LOAD_FAILED;
                        NameValuePair error = new NameValuePair(errorCode.code, errorCode.message);
                        // The SDK code and message are joined between short decoded separators and
                        // then formatted with sourceTypeTag, so the failure text keeps the
                        // network's own details.
                        fail(error, StringUtils.format(sourceTypeTag, new StringBuilder(StringDecoder.decode("SQ==")).append(code).append(StringDecoder.decode("TQ==")).append(errorMessage).append(StringDecoder.decode("SA==")).toString()));
                    }

                    //开屏广告渲染成功
                    @Override
                    public void onAdRenderSuccess(View adView) {
                        // Set only here and never reset, so isAdLoaded stays true once a render
                        // has succeeded.
                        isAdLoad = true;
                        // The outer-class qualifier is needed because the callback's parameter has
                        // the same name as the field.
                        JDStaticSplashAd.this.adView = adView;
                        succeed(adView);
                    }

                    //开屏广告渲染失败
                    @Override
                    public void onAdRenderFailed(int code, String errorMessage) {
                        AdErrorCode errorCode = AdErrorCode.RENDER_FAILED;
                        NameValuePair error = new NameValuePair(errorCode.code, errorCode.message);
                        fail(error, StringUtils.format(sourceTypeTag, new StringBuilder(StringDecoder.decode("SQ==")).append(code).append(StringDecoder.decode("TQ==")).append(errorMessage).append(StringDecoder.decode("SA==")).toString()));
                    }

                    @Override
                    public void onAdExposure() {
                        // Exposure, click and dismissal each pass straight to the matching base
                        // notification; dismissal is reported as a skip.
                        notifyAdDisplayed();
                    }

                    //广告点击
                    @Override
                    public void onAdClicked() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdDismissed() {
                        notifyAdSkip();
                    }
                });
                jadSplash.loadAd();
            }
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public void show(ViewGroup viewGroup) {
            if (adView != null) {
                // A View can have only one parent, so detaching it first stops addView from
                // throwing when the ad is shown again or was attached elsewhere.
                DisplayUtils.removeFromParent(adView);
                viewGroup.addView(adView);
            }
        }

        @Override
        public StaticSplashAd<View> onHulkAdSucceed(View contentAd) {
            // The wrapper itself is the result, since the rendered View is already held in adView.
            return this;
        }

        @Override
        public void setContentAd(View contentAd) {

        }
    }
}
