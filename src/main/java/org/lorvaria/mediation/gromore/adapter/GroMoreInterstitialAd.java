package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.ad.core.style.AdStyle;
import app.adblock.config.AdBlockChecker;
import ad.interstitial.base.BaseInterstitialAd;
import ad.interstitial.base.AdInteractionListener;
import app.ad.host.AdSourceLite;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.model.ProfileData;
import app.cache.util.StringUtils;
import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class GroMoreInterstitialAd extends BaseCustomNetWork<AdSourceLite, AdInteractionListener> {
    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    public GroMoreStaticInterstitialAd mGroMoreStaticInterstitialAd;

    @Override
    public void loadAd(Context context, AdSourceLite serverParameter, AdInteractionListener localParameter) {
        mGroMoreStaticInterstitialAd = new GroMoreStaticInterstitialAd(context, serverParameter, localParameter);
        mGroMoreStaticInterstitialAd.load();
    }

    @Override
    public void destroy() {
        if (mGroMoreStaticInterstitialAd != null) {
            mGroMoreStaticInterstitialAd.destroy();
        }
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
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            if (clazz != null) {
                return true;
            }
        } catch (Throwable e) {
            //  ignored
        }
        return false;
    }

    public static class GroMoreStaticInterstitialAd extends BaseInterstitialAd<GMInterstitialAd> implements IGroMoreAdInfo {
        public GMInterstitialAd mInterstitialAd;

        public GroMoreStaticInterstitialAd(Context context, AdSourceLite sourceLite, AdInteractionListener parameter) {
            super(context, sourceLite, parameter);
        }


        @Override
        public boolean onHulkAdError(NameValuePair error) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            final boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
            if (!configLoadSuccess) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                NameValuePair error = new NameValuePair(AdErrorCode.INIT_FAILED.code, AdErrorCode.INIT_FAILED.message);
                fail(error, error.value);
                return;
            }
            if (TextUtils.isEmpty(mPlacementId)) {
                NameValuePair error = new NameValuePair(AdErrorCode.NO_PLACEMENT_ID.code, AdErrorCode.NO_PLACEMENT_ID.message);
                fail(error, error.value);
                return;
            }
            loadInteractionAd(mPlacementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public void show() {
            if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                String sourceTag = GroMoreInitHelper.getHulkSource(mInterstitialAd).orNull();

                if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(sourceTag)) {
                    return;
                }
                if (AdBlockChecker.getInstance(AppInfoFacade.getContext()).checkAdBlock(sourceTag, StringDecoder.decode(""))) {
                    return;
                }

                WeakReference<Activity> weakReferenceActivity = AppContextHolder.getInstance().getActivity();
                if (weakReferenceActivity == null || weakReferenceActivity.get() == null) {
                    return;
                }
                notifyCallShowAd();
                mInterstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
                    @Override
                    public void onInterstitialShowFail(AdError adError) {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onInterstitialAdClick() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onInterstitialClosed() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onInterstitialShow() {
                        GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticInterstitialAd.this);
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
                mInterstitialAd.showAd(weakReferenceActivity.get());
            }
        }

        @Override
        public BaseInterstitialAd<GMInterstitialAd> onHulkAdSucceed(GMInterstitialAd ad) {
            mInterstitialAd = ad;
            return this;
        }

        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000L;
        }

        @Override
        public void setContentAd(GMInterstitialAd ad) {
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mInterstitialAd != null) {
                return mInterstitialAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public String getPlacementId() {
            final GMAdEcpmInfo gmAdEcpmInfo = getShowEcpm();
            if (gmAdEcpmInfo != null) {
                return gmAdEcpmInfo.getAdNetworkRitId();
            }
            return null;
        }

        @Override
        public ProfileData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public void onHulkAdDestroy() {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroy();
                mInterstitialAd = null;
            }
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public boolean isAdLoaded() {
            if (mInterstitialAd != null) {
                return mInterstitialAd.isReady();
            }
            return false;
        }

        private void loadInteractionAd(String codeId) {
            WeakReference<Activity> weakReferenceActivity = AppContextHolder.getInstance().getActivity();
            if (weakReferenceActivity == null || weakReferenceActivity.get() == null) {
                NameValuePair error = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
                fail(error, error.value);
                return;
            }
            mInterstitialAd = new GMInterstitialAd(weakReferenceActivity.get(), codeId);         /**
             * 调用load请求广告
             */
            GMAdSlotInterstitial.Builder builder = new GMAdSlotInterstitial.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(600, 600)
                    .setVolume(0.5f);
            GMAdSlotInterstitial mAdSlot;

            if (AdBlockChecker.getInstance(mContext).isSwitchOn(StringDecoder.decode(""))) {
                mAdSlot = builder.setDownloadType(1).build();
            } else {
                mAdSlot = builder.setDownloadType(0).build();
            }
            mInterstitialAd.loadAd(mAdSlot, new GMInterstitialAdLoadCallback() {
                @Override
                public void onInterstitialLoad() {
                    succeed(mInterstitialAd);
                }

                @Override
                public void onInterstitialLoadFail(AdError adError) {
                    if (adError == null) {
                        fail(new NameValuePair(AdErrorCode.AD_LOAD_FAILED.code, AdErrorCode.AD_LOAD_FAILED.message), "");
                    } else {
                        NameValuePair error = new NameValuePair(AdErrorCode.AD_LOAD_FAILED.code
                                , AdErrorCode.AD_LOAD_FAILED.message
                                , new StringBuilder(StringDecoder.decode(""))
                                .append(adError.code).toString()
                                , adError.message);
                        fail(error, StringUtils.format(sourceTypeTag
                                , new StringBuilder(StringDecoder.decode("")).append(adError.code)
                                        .append(StringDecoder.decode("")).append(adError.message)
                                        .append(StringDecoder.decode("")).toString()));
                    }

                }
            });

        }

    }


}
