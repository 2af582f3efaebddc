package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.ad.core.style.AdStyle;
import app.adblock.config.AdBlockChecker;
import app.ad.host.AdParameter;
import app.mediation.sdk.ad.splash.StaticSplashAd;
import ad.splash.base.SplashEventCallback;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.model.ProfileData;
import app.cache.util.StringUtils;
import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class GroMoreSplashAd extends BaseCustomNetWork<AdParameter, SplashEventCallback> {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    public GroMoreStaticSplashAd mGroMoreStaticSplashAd;

    @Override
    public void destroy() {
        if(mGroMoreStaticSplashAd!=null) mGroMoreStaticSplashAd.destroy();
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            Class<?> adManagerHolderClass = Class.forName(StringDecoder.decode(""));
            return adManagerHolderClass != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, AdParameter adParameter, SplashEventCallback eventCallback) {
        mGroMoreStaticSplashAd = new GroMoreStaticSplashAd(context,adParameter,eventCallback);
        mGroMoreStaticSplashAd.load();
    }


    public static class GroMoreStaticSplashAd extends StaticSplashAd<GMSplashAd> implements IGroMoreAdInfo{
        public GMSplashAd mTTSplashAd;
        public ViewGroup parentAdContainer;

        public FrameLayout mAdContainer;
        public boolean isAdLoad;

        public GroMoreStaticSplashAd(Context context, AdParameter adParameter, SplashEventCallback eventCallback) {
            super(context, adParameter, eventCallback);
        }

        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                AdErrorCode errorCode = AdErrorCode.CONFIG_ERROR;
                NameValuePair errorValuePair = new NameValuePair(errorCode.code, errorCode.message);
                this.fail(errorValuePair, errorValuePair.name);
                return;
            }
            loadSplashAd(mPlacementId);
        }


        @Override
        public void setContentAd(GMSplashAd content) {

        }

        private void loadSplashAd(String code) {
            mAdContainer = new FrameLayout(mContext);
            WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();

            if (activityWeakReference == null || activityWeakReference.get() == null) {
                AdErrorCode errorCode = AdErrorCode.NO_AD_ERROR;
                NameValuePair errorValuePair = new NameValuePair(errorCode.code, errorCode.message);
                this.fail(errorValuePair, errorValuePair.name);
                return;
            }
            ViewGroup decorView = (ViewGroup) activityWeakReference.get().getWindow().getDecorView();
            decorView.addView(mAdContainer);

            mTTSplashAd = new GMSplashAd(activityWeakReference.get(), code);
            GMAdSlotSplash.Builder adSlotBuilder =
                    new GMAdSlotSplash.Builder()
                            .setImageAdSize(UIUtils.getScreenWidth(activityWeakReference.get()), UIUtils.getScreenHeight(activityWeakReference.get()))
                            .setSplashPreLoad(true)
                            .setMuted(false)
                            .setVolume(1.0f)
                            .setTimeOut(3000)
                            .setSplashButtonType(1);
            GMAdSlotSplash splashAdSlot = null;
            if (AdBlockChecker.getInstance(mContext).isSwitchOn(mBaseAdParameter.adType)) {
                splashAdSlot = adSlotBuilder.setDownloadType(1).build();
            } else {
                splashAdSlot = adSlotBuilder.setDownloadType(0).build();
            }
            mTTSplashAd.loadAd(splashAdSlot, null, new GMSplashAdLoadCallback() {
                @Override
                public void onSplashAdLoadSuccess() {
                    isAdLoad = true;
                    if (mAdContainer != null && mAdContainer.getParent() != null && mAdContainer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
                    }
                    succeed(mTTSplashAd);
                }

                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    detachAdContainer();
                    NameValuePair errorValuePair;
                    if (adError == null) {
                        AdErrorCode errorCode = AdErrorCode.LOAD_ERROR;
                        errorValuePair = new NameValuePair(errorCode.code, errorCode.message);
                        fail(errorValuePair, "");
                        return;
                    }
                    AdErrorCode errorCode = AdErrorCode.LOAD_ERROR;
                    errorValuePair = new NameValuePair(errorCode.code, errorCode.message,
                            StringDecoder.decode("") + adError.code, adError.message);
                    fail(errorValuePair, StringUtils.format(sourceTypeTag,
                            StringDecoder.decode("") + adError.code +
                                    StringDecoder.decode("") + adError.message +
                                    StringDecoder.decode("")));
                }

                @Override
                public void onAdLoadTimeout() {
                    detachAdContainer();
                    AdErrorCode errorCode = AdErrorCode.TIMEOUT_ERROR;
                    NameValuePair errorValuePair = new NameValuePair(errorCode.code, errorCode.message);
                    fail(errorValuePair, StringUtils.format(sourceTypeTag,
                            StringDecoder.decode("") + errorValuePair.name +
                                    StringDecoder.decode("") + errorValuePair.value +
                                    StringDecoder.decode("")));
                }
            });
        }

        private void detachAdContainer() {
            if (mAdContainer != null && mAdContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.SPLASH;
        }

        @Override
        public boolean onHulkAdError(NameValuePair errorInfo) {
            return false;
        }

        @Override
        public long getExpiredTime() {
            return 1000 * 60 * 30;
        }

        @Override
        public StaticSplashAd<GMSplashAd> onHulkAdSucceed(GMSplashAd content) {
            return this;
        }

        @Override
        public boolean isAllowAddCache() {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            return this.isAdLoad;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return this.isDestroyed();
        }

        @Override
        public void onHulkAdDestroy() {
            try {
                if(parentAdContainer!=null && mAdContainer!=null){
                    parentAdContainer.removeView(mAdContainer);
                    parentAdContainer = null;
                }
                if (mTTSplashAd != null) {
                    mTTSplashAd.destroy();
                    mTTSplashAd = null;
                }
            } catch (Exception exception) {
            }
        }

        @Override
        public void show(ViewGroup container) {
            String hulkSource = GroMoreInitHelper.getHulkSource(mTTSplashAd).orNull();
            if(AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkSource)) return;

            AdBlockChecker adBlockChecker = AdBlockChecker.getInstance(AppInfoFacade.getContext());
            if(adBlockChecker.checkAdBlock(hulkSource,StringDecoder.decode(""))) return;

            if (container == null || mAdContainer == null || !isAdLoad) {
                return;
            }

            notifyCallShowAd();
            parentAdContainer = container;

            container.removeAllViews();

            mAdContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (mTTSplashAd != null) {
                        mTTSplashAd.setAdSplashListener(new GMSplashAdListener() {

                            @Override
                            public void onAdShowFail(AdError adError) {
                                notifyAdTimeOver();
                            }

                            @Override
                            public void onAdShow() {
                                GroMoreUtil.updateAdParameter(mBaseAdParameter,GroMoreStaticSplashAd.this);
                                notifyAdDisplayed();
                            }

                            @Override
                            public void onAdDismiss() {
                                notifyAdTimeOver();
                            }

                            @Override
                            public void onAdClicked() {
                                notifyAdClicked();
                            }

                            @Override
                            public void onAdSkip() {
                                notifyAdSkip();
                            }
                        });

                        mTTSplashAd.showAd(container);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
            if (mAdContainer.getParent() != null && mAdContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
            }
            container.addView(mAdContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public ProfileData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public String getPlacementId() {
            if (mTTSplashAd != null) {
                GMAdEcpmInfo bestEcpm = mTTSplashAd.getShowEcpm();
                if (bestEcpm != null) {
                    return bestEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mTTSplashAd != null) {
                return mTTSplashAd.getShowEcpm();
            }
            return null;
        }
    }
}
