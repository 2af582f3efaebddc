package org.lorvaria.mediation.gromore.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.ad.core.style.AdStyle;
import app.adblock.config.AdBlockChecker;
import ads.loader.base.BaseAdLoader;
import ads.loader.base.AdStateListener;
import app.ad.host.AdSourceLite;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import adapter.loader.AdWrapper;
import app.model.ProfileData;
import app.cache.util.StringUtils;
import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;

public class GroMoreRewardAd extends BaseCustomNetWork<AdSourceLite, AdStateListener> {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;
    public GroMoreStaticRewardAd mGroMoreStaticRewardAd;

    @Override
    public void destroy() {
        if (mGroMoreStaticRewardAd != null) {
            mGroMoreStaticRewardAd.destroy();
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
        String className = StringDecoder.decode("");
        Class<?> aClass = null;
        try {
            aClass =  Class.forName(className);
        } catch (Throwable e) {
        }
        return aClass != null;
    }

    @Override
    public void loadAd(Context context, AdSourceLite adSource, AdStateListener adStateListener) {
        mGroMoreStaticRewardAd = new GroMoreStaticRewardAd(context, adSource, adStateListener);
        mGroMoreStaticRewardAd.load();
    }


    public static class GroMoreStaticRewardAd extends BaseAdLoader<GMRewardAd> implements IGroMoreAdInfo {

        public GMRewardAd mttRewardAd;

        public boolean isAdLoad = false;

        public GroMoreStaticRewardAd(Context context, AdSourceLite adSourceLite, AdStateListener adStateListener) {
            super(context, adSourceLite, adStateListener);
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public void onHulkAdLoad() {

            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                final NameValuePair errorPair = new NameValuePair(AdErrorCode.CONFIG_NOT_LOADED.code, AdErrorCode.CONFIG_NOT_LOADED.message);
                fail(errorPair, errorPair.value);
                return;
            }

            if (TextUtils.isEmpty(mPlacementId)) {
                final NameValuePair errorPair = new NameValuePair(AdErrorCode.PLACEMENT_ID_EMPTY.code, AdErrorCode.PLACEMENT_ID_EMPTY.message);
                fail(errorPair, errorPair.value);
                return;
            }

            isAdLoad = false;
            loadRewardAd(mPlacementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD_VIDEO;
        }

        @Override
        public void show() {
            final String hulkSource = GroMoreInitHelper.getHulkSource(mttRewardAd).orNull();
            if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkSource)) {
                return;
            }
            if (AdBlockChecker.getInstance(AppInfoFacade.getContext())
                    .checkAdBlock(hulkSource, StringDecoder.decode("")))
            {
                return;
            }
            if (mttRewardAd != null && isAdLoad) {

                final WeakReference<Activity> activityRef = AppContextHolder.getInstance().getActivity();
                if (activityRef != null && activityRef.get() != null) {
                    notifyCallShowAd();
                    mttRewardAd.setRewardAdListener(mTTRewardedAdListener);
                    mttRewardAd.showRewardAd(activityRef.get());
                    isAdLoad = false;
                }
            }
        }

        @Override
        public BaseAdLoader<GMRewardAd> onHulkAdSucceed(GMRewardAd mttRewardAd) {
            this.mttRewardAd = mttRewardAd;
            return this;
        }

        @Override
        public void setContentAd(GMRewardAd contentAd) {
        }

        @Override
        public void onHulkAdDestroy() {
            if (null != mttRewardAd) {
                mttRewardAd.destroy();
                mttRewardAd = null;
            }
        }

        @Override
        public boolean onHulkAdError(NameValuePair errorInfo) {
            return false;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public long getExpiredTime() {
            return DateUtils.HOUR_IN_MILLIS;
        }

        @Override
        public String getPlacementId() {
            if (mttRewardAd == null) {
                return null;
            }
            GMAdEcpmInfo showEcpm = mttRewardAd.getShowEcpm();
            if (showEcpm != null) {
                return showEcpm.getAdNetworkRitId();
            }
            return null;
        }

        @Override
        public ProfileData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mttRewardAd == null) {
                return null;
            }
            return mttRewardAd.getShowEcpm();
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }


        public GMRewardedAdListener mTTRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                notifyAdClicked();
            }

            @Override
            public void onRewardedAdShow() {
                GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticRewardAd.this);
                notifyAdDisplayed();
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                notifyAdDismissed();
            }

            @Override
            public void onRewardedAdClosed() {
                notifyAdDismissed();
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                notifyRewarded(new AdWrapper());
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
                doOnVideoCompletion();
            }
        };

        private void loadRewardAd(final String placementId) {


            if (mAdSize == null) {
                final NameValuePair errorPair = new NameValuePair(AdErrorCode.AD_SIZE_EMPTY.code, AdErrorCode.AD_SIZE_EMPTY.message);
                fail(errorPair, errorPair.value);
                return;
            }

            final WeakReference<Activity> activityRef = AppContextHolder.getInstance().getActivity();

            if (activityRef == null || activityRef.get() == null) {
                final NameValuePair errorPair = new NameValuePair(AdErrorCode.ACTIVITY_NULL.code, AdErrorCode.ACTIVITY_NULL.message);
                fail(errorPair, errorPair.value);
                return;
            }

            mttRewardAd = new GMRewardAd(activityRef.get(), placementId);
            Map<String, String> hulkMap = new HashMap<>();
            hulkMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
            hulkMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
            hulkMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
            GMAdSlotRewardVideo.Builder builder = new GMAdSlotRewardVideo.Builder();
            builder.setMuted(true).setVolume(0.5f)
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setCustomData(hulkMap)
                    .setRewardName(StringDecoder.decode(""))
                    .setRewardAmount(3)
                    .setUserID(GroMoreInitHelper.getUserId())
                    .setOrientation(1);
            GMAdSlotRewardVideo rewardVideoAdSlot;
            if (AdBlockChecker.getInstance(mContext).isSwitchOn(mBaseAdParameter.adType)) {
                rewardVideoAdSlot = builder.setDownloadType(1).build();
            } else {
                rewardVideoAdSlot = builder.setDownloadType(0).build();
            }
            //load ad
            mttRewardAd.loadAd(rewardVideoAdSlot, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoAdLoad() {
                }

                @Override
                public void onRewardVideoCached() {
                    isAdLoad = true;
                    succeed(mttRewardAd);
                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {

                    if (adError == null) {
                        final NameValuePair errorPair = new NameValuePair(AdErrorCode.LOAD_ERROR_NULL.code, AdErrorCode.LOAD_ERROR_NULL.message);
                        fail(errorPair, "");
                        return;
                    }
                    final NameValuePair errorPair = new NameValuePair(AdErrorCode.LOAD_ERROR_NULL.code,
                            AdErrorCode.LOAD_ERROR_NULL.message, StringDecoder.decode("") + adError.code, adError.message);
                    fail(errorPair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("")));

                }
            });
        }
    }
}
