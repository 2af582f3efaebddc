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
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.ad.core.style.AdStyle;
import app.adblock.config.AdBlockChecker;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.util.AppContextHolder;
import app.ad.host.AdSourceLite;
import app.cache.util.StringUtils;
import app.common.util.AppInfoFacade;
import ad.interstitial.base.AdInteractionListener;
import ad.interstitial.base.BaseInterstitialAd;
import ads.bundle.SelectionRequestBuilder;

import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class GroMoreInterstitialFullAd extends BaseCustomNetWork<AdSourceLite, AdInteractionListener> {
    public static final String TAG = StringDecoder.decode("");
    public GroMoreStaticInterstitialFullAd mGroMoreStaticInterstitialFullAd;
    public static final boolean DEBUG = false;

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
            Class<?> aClass = Class.forName(StringDecoder.decode(""));
            return aClass != null;
        } catch (Throwable throwable) {
            return false;
        }
    }

    @Override
    public void destroy() {
        if (mGroMoreStaticInterstitialFullAd != null) {
            mGroMoreStaticInterstitialFullAd.destroy();
        }
    }

    @Override
    public void loadAd(Context context, AdSourceLite adSource, AdInteractionListener baseAdParameter) {
        mGroMoreStaticInterstitialFullAd = new GroMoreStaticInterstitialFullAd(context, adSource, baseAdParameter);
        mGroMoreStaticInterstitialFullAd.load();
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    public static class GroMoreStaticInterstitialFullAd extends BaseInterstitialAd<GMInterstitialFullAd> implements IGroMoreAdInfo {
        public GMInterstitialFullAd mGMInterstitialFullAd;
        public boolean isAdLoaded;

        public GroMoreStaticInterstitialFullAd(Context context, AdSourceLite adSourceLite, AdInteractionListener adParameter) {
            super(context, adSourceLite, adParameter);
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000;
        }

        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                NameValuePair adError = new NameValuePair(AdErrorCode.CONFIG_NOT_LOADED.code,
                        AdErrorCode.CONFIG_NOT_LOADED.message);
                fail(adError, adError.name);
                return;
            }
            if (TextUtils.isEmpty(mPlacementId)) {
                NameValuePair adError = new NameValuePair(AdErrorCode.PLACEMENT_EMPTY.code,
                        AdErrorCode.PLACEMENT_EMPTY.message);
                fail(adError, adError.name);
                return;
            }
            loadInteractionAd(mPlacementId);
        }

        @Override
        public boolean onHulkAdError(NameValuePair adError) {
            return false;
        }

        private void loadInteractionAd(String mTTAdNativeId) {
            WeakReference<Activity> activityRef = AppContextHolder.getInstance().getActivity();
            if (activityRef == null || activityRef.get() == null) {
                NameValuePair adError = new NameValuePair(AdErrorCode.NO_ACTIVITY.code,
                        AdErrorCode.NO_ACTIVITY.message);
                fail(adError, adError.name);
                return;
            }
            // 创建全屏广告实例
            mGMInterstitialFullAd = new GMInterstitialFullAd(activityRef.get(), mTTAdNativeId);

            AdBlockChecker mInstance = AdBlockChecker.getInstance(mContext);
            boolean isForbiddenDownload = mInstance.isSwitchOn(StringDecoder.decode(""));
            GMAdSlotInterstitialFull.Builder builder = new GMAdSlotInterstitialFull.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度相关参数
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//广点通相关参数
                    .setImageAdSize(600, 600)// 设置图片尺寸
                    .setVolume(0.5f)//音量设置
                    .setUserID(GroMoreInitHelper.getUserId())// 设置用户id
                    .setOrientation(1)// 设置期望视频播放的方向
                    .setBidNotify(true);// 监听出价结果

            GMAdSlotInterstitialFull mGMAdSlotInterstitialFull = isForbiddenDownload
                    ? builder.setDownloadType(1).build() : builder.setDownloadType(0).build();

            mGMInterstitialFullAd.loadAd(mGMAdSlotInterstitialFull,
                    new GMInterstitialFullAdLoadCallback() {
                        @Override
                        public void onInterstitialFullAdLoad() {
                            // 广告物料加载成功时调用
                        }

                        @Override
                        public void onInterstitialFullCached() {
                            // 插屏广告缓存成功回调
                            isAdLoaded = true;
                            succeed(mGMInterstitialFullAd);
                        }

                        @Override
                        public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                            if (adError == null) {
                                fail(new NameValuePair(AdErrorCode.NULL_ERROR.code, AdErrorCode.NULL_ERROR.message), "");
                                return;
                            }
                            StringBuilder builder = new StringBuilder();
                            builder.append(StringDecoder.decode("")).append(adError.code);
                            NameValuePair adErrorCode = new NameValuePair(AdErrorCode.NULL_ERROR.code,
                                    AdErrorCode.NULL_ERROR.message, builder.toString(), adError.message);
                            StringBuilder errorBuilder = new StringBuilder();
                            errorBuilder.append(StringDecoder.decode("")).append(adError.code).append(StringDecoder.decode("")).append(adError.message).append(StringDecoder.decode(""));
                            fail(adErrorCode, StringUtils.format(sourceTypeTag, errorBuilder.toString()));
                        }
                    });

        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.FULL_SCREEN;
        }

        @Override
        public void setContentAd(GMInterstitialFullAd o) {

        }

        @Override
        public BaseInterstitialAd<GMInterstitialFullAd> onHulkAdSucceed(GMInterstitialFullAd o) {
            mGMInterstitialFullAd = o;
            return this;
        }

        @Override
        public void show() {
            if (mGMInterstitialFullAd != null && isAdLoaded && mGMInterstitialFullAd.isReady()) {
                String host = GroMoreInitHelper.getHulkSource(mGMInterstitialFullAd).orNull();
                String sourcetag = StringDecoder.decode("");
                if (AdStrategyVerifier.getInstance()
                        .shouldInterceptAdRequest(host)
                        || AdBlockChecker.getInstance(AppInfoFacade.getContext())
                        .checkAdBlock(host, sourcetag)) {
                    return;
                }
                WeakReference<Activity> activityRef = AppContextHolder.getInstance().getActivity();
                if (activityRef == null || activityRef.get() == null) {
                    return;
                }
                notifyCallShowAd();
                isAdLoaded = false;
                mGMInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                    @Override
                    public void onInterstitialFullShow() {
                        GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticInterstitialFullAd.this);
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onInterstitialFullShowFail(@NonNull AdError adError) {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onInterstitialFullClick() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onInterstitialFullClosed() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onVideoComplete() {
                        doOnVideoCompletion();
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    }
                });
                mGMInterstitialFullAd.showAd(activityRef.get());
            } else {
                if (mGMInterstitialFullAd == null) {
                    SelectionRequestBuilder builder = new SelectionRequestBuilder();
                    builder.setCategory(StringDecoder.decode(""));
                    builder.setAction(StringDecoder.decode(""));
                    builder.setLabel(StringDecoder.decode(""));
                    builder.build().execute();
                } else if (isAdLoaded) {
                    SelectionRequestBuilder builder = new SelectionRequestBuilder();
                    builder.setCategory(StringDecoder.decode(""));
                    builder.setAction(StringDecoder.decode(""));
                    builder.setLabel(StringDecoder.decode(""));
                    builder.build().execute();
                } else {
                    SelectionRequestBuilder builder = new SelectionRequestBuilder();
                    builder.setCategory(StringDecoder.decode(""));
                    builder.setAction(StringDecoder.decode(""));
                    builder.setLabel(StringDecoder.decode(""));
                    builder.build().execute();
                }
            }
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public String getPlacementId() {
            if (mGMInterstitialFullAd != null) {
                GMAdEcpmInfo showEcpm = mGMInterstitialFullAd.getShowEcpm();
                if (showEcpm != null) {
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public void onHulkAdDestroy() {
            if (mGMInterstitialFullAd != null) {
                mGMInterstitialFullAd.destroy();
                mGMInterstitialFullAd = null;
            }
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mGMInterstitialFullAd != null) {
                return mGMInterstitialFullAd.getShowEcpm();
            }
            return null;
        }
    }

}
