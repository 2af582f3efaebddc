package org.brilaria.mediation.jd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ad.core.style.AdStyle;
import ad.interstitial.base.BaseInterstitialAd;
import ad.interstitial.base.AdInteractionListener;
import app.ad.util.DisplayUtils;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.util.AppContextHolder;
import app.ad.host.AdSourceLite;
import app.ads.crawl.AdCrawler;
import app.cache.util.StringUtils;

import app.camera.core.StringDecoder;

/**
 * 京东插屏
 */
@SuppressLint("LongLogTag")
public class JDInterstitialExpressAd extends BaseCustomNetWork<AdSourceLite, AdInteractionListener> {

    public static final String TAG = StringDecoder.decode("");
    public JDStaticInterstitialExpressAd jdStaticInterstitialExpressAd;

    @Override
    public void loadAd(Context context, AdSourceLite adPlacement, AdInteractionListener listener) {
        jdStaticInterstitialExpressAd = new JDStaticInterstitialExpressAd(context, adPlacement, listener);
        jdStaticInterstitialExpressAd.load();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        JDInitHelper.init(context);
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void destroy() {
        if (jdStaticInterstitialExpressAd != null) {
            jdStaticInterstitialExpressAd.destroy();
        }
    }

    public static class JDStaticInterstitialExpressAd extends BaseInterstitialAd<JadInterstitial> {
        public JadInterstitial mJadInterstitial;
        public boolean isAdLoaded;

        public JDStaticInterstitialExpressAd(Context context, AdSourceLite mPlacement, AdInteractionListener mImpressionListener) {
            super(context, mPlacement, mImpressionListener);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public BaseInterstitialAd<JadInterstitial> onHulkAdSucceed(JadInterstitial data) {
            mJadInterstitial = data;
            return this;
        }

        @Override
        public boolean onHulkAdError(NameValuePair error) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            //检查初始化
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                NameValuePair internalError = new NameValuePair(AdErrorCode.INIT_NOT_DONE.code, AdErrorCode.INIT_NOT_DONE.message);
                fail(internalError, internalError.value);
                return;
            }

            if (TextUtils.isEmpty(mPlacementId)) {
                NameValuePair internalError = new NameValuePair(AdErrorCode.EMPTY_PLACEMENT.code, AdErrorCode.EMPTY_PLACEMENT.message);
                fail(internalError, internalError.value);
                return;
            }
            loadInteractionAd(mPlacementId);
        }

        @Override
        public void onHulkAdDestroy() {
            if (mJadInterstitial != null) {
                mJadInterstitial.destroy();
                mJadInterstitial = null;
            }
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000;
        }

        private void loadInteractionAd(String placementId) {
            Log.d(TAG, StringDecoder.decode("").concat(String.valueOf(placementId)));
            JadPlacementParams params = new JadPlacementParams.Builder()
                    .setPlacementId(placementId)
                    .setSize(DisplayUtils.getScreenWidthPx(mContext), DisplayUtils.getScreenWidthPx(mContext) * 3.0F / 2.0F)
                    .build();
            mJadInterstitial = new JadInterstitial(mContext, params, new JadListener() {
                @Override
                public void onAdLoadSuccess() {
                    if (mJadInterstitial != null) {
                        mJadInterstitial.getJadExtra();
                    }
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    isAdLoaded = true;
                    succeed(mJadInterstitial);
                }

                @Override
                public void onAdRenderFailed(int i, String s) {
                    NameValuePair internalError = new NameValuePair(AdErrorCode.RENDER_FAILED.code,
                            StringDecoder.decode(""));
                    fail(internalError, StringUtils.format(sourceTypeTag,
                            new StringBuilder(StringDecoder.decode("")).append(i)
                                    .append(StringDecoder.decode("")).append(s)
                                    .append(StringDecoder.decode("")).toString()));
                }

                @Override
                public void onAdLoadFailed(int i, String s) {
                    NameValuePair internalError = new NameValuePair(AdErrorCode.LOAD_FAILED.code, AdErrorCode.LOAD_FAILED.message);
                    fail(internalError, StringUtils.format(sourceTypeTag,
                            new StringBuilder(StringDecoder.decode("")).append(i)
                                    .append(StringDecoder.decode("")).append(s)
                                    .append(StringDecoder.decode("")).toString()));
                }

                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdExposure() {
                    notifyAdExposure();
                }

                @Override
                public void onAdDismissed() {
                    notifyAdDismissed();
                }
            });
            mJadInterstitial.loadAd();
        }

        @Override
        public void setContentAd(JadInterstitial data) {

        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public void show() {
            AppContextHolder appContextHolder = AppContextHolder.getInstance();
            WeakReference<Activity> activityRef = appContextHolder.getActivity();
            if (activityRef != null && activityRef.get() != null) {
                mJadInterstitial.showInterstitialAd(activityRef.get());
            } else {
                NameValuePair internalError = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
                fail(internalError, internalError.value);
            }
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.JDInterstitialAdCrawler(
                    () -> Optional.fromNullable(mJadInterstitial)
            );
        }
    }

    @Override
    public boolean isSupport() {
        boolean hasSdk = false;
        try {
            Class.forName(StringDecoder.decode(""));
            hasSdk = true;
        } catch (Throwable e) {
        }
        return hasSdk;
    }

    public static final boolean DEBUG = false;
}
