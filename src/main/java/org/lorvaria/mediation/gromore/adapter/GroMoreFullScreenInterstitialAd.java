package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.ad.core.style.AdStyle;
import app.adblock.config.AdBlockChecker;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.ad.host.AdSourceLite;
import app.cache.util.StringUtils;
import app.common.util.AppInfoFacade;
import ad.interstitial.base.AdInteractionListener;
import ad.interstitial.base.BaseInterstitialAd;

import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class GroMoreFullScreenInterstitialAd extends BaseCustomNetWork<AdSourceLite, AdInteractionListener> {

    public GroMoreFullScreenStaticInterstitialAd mGroMoreStaticInterstitialAd;

    public static final boolean DEBUG = false;

    public static final String TAG = StringDecoder.decode("");

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isSupport() {
        try {
            Class<?> gmAdClass = Class.forName(StringDecoder.decode(""));
            if (gmAdClass != null)
                return true;
        } catch (Throwable e) {
        }
        return false;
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
    public void loadAd(Context context, AdSourceLite adData, AdInteractionListener listener) {
        mGroMoreStaticInterstitialAd = new GroMoreFullScreenStaticInterstitialAd(context, adData, listener);
        mGroMoreStaticInterstitialAd.load();
    }

    @Override
    public void destroy() {
        if (mGroMoreStaticInterstitialAd != null) {
            mGroMoreStaticInterstitialAd.destroy();
        }
    }

    public static class GroMoreFullScreenStaticInterstitialAd extends BaseInterstitialAd<GMFullVideoAd> implements IGroMoreAdInfo {

        public GMFullVideoAd mTTFullVideoAd;
        public boolean isAdLoaded;

        public GroMoreFullScreenStaticInterstitialAd(final Context ctx, AdSourceLite adBusinessInfo, AdInteractionListener listener) {
            super(ctx, adBusinessInfo, listener);
        }

        @Override
        public BaseInterstitialAd<GMFullVideoAd> onHulkAdSucceed(final GMFullVideoAd tBaseAd) {
            mTTFullVideoAd = tBaseAd;
            return this;
        }

        @Override
        public long getExpiredTime() {
            return 1800000L;
        }

        @Override
        public boolean onHulkAdError(NameValuePair errorInfo) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.FULL_SCREEN;
        }

        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                final NameValuePair nameValuePair = new NameValuePair(AdErrorCode.CONFIG_NOT_LOADED.code, AdErrorCode.CONFIG_NOT_LOADED.message);
                fail(nameValuePair, nameValuePair.value);
                return;
            }
            if (TextUtils.isEmpty(this.mPlacementId)) {
                final NameValuePair nameValuePair = new NameValuePair(AdErrorCode.EMPTY_PLACEMENT_ID.code, AdErrorCode.EMPTY_PLACEMENT_ID.message);
                fail(nameValuePair, nameValuePair.value);
                return;
            }
            loadInteractionAd(mPlacementId);
        }

        @Override
        public void setContentAd(GMFullVideoAd ad) {

        }

        @Override
        public void show() {
            if (mTTFullVideoAd != null) {
                if (isAdLoaded) {
                    if (mTTFullVideoAd.isReady()) {
                        String str = GroMoreInitHelper.getHulkSource(mTTFullVideoAd).orNull();
                        if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(str)) {
                            return;
                        }
                        if (AdBlockChecker.getInstance(AppInfoFacade.getContext()).checkAdBlock(str, StringDecoder.decode(""))) {
                            return;
                        }
                        WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();
                        if (!(activityWeakReference == null || activityWeakReference.get() == null)) {
                            notifyCallShowAd();
                            isAdLoaded = false;
                            mTTFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                                @Override
                                public void onFullVideoAdShow() {
                                    GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreFullScreenStaticInterstitialAd.this);
                                    notifyAdDisplayed();
                                }

                                @Override
                                public void onFullVideoAdShowFail(AdError adError) {
                                    notifyAdDismissed();
                                }

                                @Override
                                public void onFullVideoAdClick() {
                                    notifyAdClicked();
                                }

                                @Override
                                public void onFullVideoAdClosed() {
                                    notifyAdDismissed();

                                }

                                @Override
                                public void onVideoComplete() {
                                    doOnVideoCompletion();

                                }

                                @Override
                                public void onSkippedVideo() {

                                }

                                @Override
                                public void onVideoError() {

                                }

                                @Override
                                public void onRewardVerify(@NonNull RewardItem rewardItem) {

                                }
                            });
                            mTTFullVideoAd.showFullAd(activityWeakReference.get());
                        }
                    }
                }
            }
        }

        @Override
        public String getPlacementId() {
            if (mTTFullVideoAd != null) {
                final GMAdEcpmInfo showEcpm = mTTFullVideoAd.getShowEcpm();
                if (showEcpm != null) {
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public void onHulkAdDestroy() {
            if (mTTFullVideoAd != null) {
                mTTFullVideoAd.destroy();
                mTTFullVideoAd = null;
            }
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mTTFullVideoAd != null) {
                return mTTFullVideoAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }


        private void loadInteractionAd(String codeId) {
            WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                final NameValuePair pair = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
                fail(pair, pair.value);
                return;
            }
            mTTFullVideoAd = new GMFullVideoAd(activityWeakReference.get(), codeId);
            GMAdSlotFullVideo.Builder builder = new GMAdSlotFullVideo.Builder()
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setUserID(GroMoreInitHelper.getUserId())
                    .setOrientation(1);
            // Download type 1 when the switch is on for this source, otherwise 0
            final GMAdSlotFullVideo gmAdSlotFullVideo = AdBlockChecker.getInstance(mContext).isSwitchOn(StringDecoder.decode(""))
                    ? builder.setDownloadType(1).build()
                    : builder.setDownloadType(0).build();
            mTTFullVideoAd.loadAd(gmAdSlotFullVideo, new GMFullVideoAdLoadCallback() {

                @Override
                public void onFullVideoLoadFail(AdError adError) {
                    if (adError == null) {
                        fail(new NameValuePair(AdErrorCode.UNKNOWN_ERROR.code, AdErrorCode.UNKNOWN_ERROR.message), "");
                        return;
                    }
                    fail(new NameValuePair(AdErrorCode.UNKNOWN_ERROR.code, AdErrorCode.UNKNOWN_ERROR.message, StringDecoder.decode("") + adError.code, adError.message), StringUtils.format(sourceTypeTag, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("")));

                }

                @Override
                public void onFullVideoCached() {
                    isAdLoaded = true;
                    succeed(mTTFullVideoAd);
                }

                @Override
                public void onFullVideoAdLoad() {
                    isAdLoaded = true;
                }
            });
        }
    }
}
