package org.lorvaria.mediation.ssp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.init.MeiShuInit;
import org.lorvaria.ssplib.INativeAdEventListener;
import org.lorvaria.ssplib.INativeAdLoadListener;
import org.lorvaria.ssplib.ISspNativeAd;
import org.lorvaria.ssplib.SspNativeAdLoader;

import adsdk.mediation.core.ad.nativead.AdLoadParameter;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeAdHolder;
import adsdk.mediation.core.ad.nativead.SeekBarAdjuster;
import ad.nativead.AbstractNativeAdLoader;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.core.style.AdStyle;
import app.bidding.sort.ResultCallback;
import adsdk.mediation.core.cache.AdCache;
import app.cache.util.StringUtils;
import app.config.util.GlideImageLoader;
import app.camera.core.StringDecoder;

/**
 * 美数原生
 */
public class MeiShuSplashNative extends BaseCustomNetWork<AdLoadParameter, SeekBarAdjuster> {

    public static final String TAG = StringDecoder.decode("");
    public static boolean DEBUG = false;
    public SspNativeBannerLoader mLoader;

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
        MeiShuInit.getInstance(context).initSsp();
    }

    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        try {
            Class<?> aClass = Class.forName(StringDecoder.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + aClass);
            }
            if (aClass != null) {
                return true;
            }
        } catch (Throwable e) {
            if (DEBUG) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }
        }

        return false;
    }

    @Override
    public void loadAd(Context context, AdLoadParameter adUnit, SeekBarAdjuster baseAd) {
        mLoader = new SspNativeBannerLoader(context, adUnit, baseAd, getSourceParseTag());
        mLoader.load();
    }

    @Override
    public void destroy() {
    }




    public static class SspNativeBannerLoader extends AbstractNativeAdLoader<ISspNativeAd> {

        public Context mContext;
        public SspNativeAdLoader mLoader;
        public MeiShuNativeAd meiShuNativeAd;
        @Nullable
        public final String sourceTypeTag;

        public SspNativeBannerLoader(Context context, AdLoadParameter adExtras, SeekBarAdjuster baseAd, @Nullable String sourceTypeTag) {
            super(context, adExtras, baseAd);
            mContext = context;
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdDestroy() {
            if (meiShuNativeAd != null) meiShuNativeAd.onDestroy();
        }

        @Override
        public boolean onHulkAdError(NameValuePair errorCode) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            if (TextUtils.isEmpty(this.placementId)) {
                AdErrorCode code = AdErrorCode.PLACEMENT_ID_EMPTY;
                NameValuePair errorCode = new NameValuePair(code.code, code.message);
                fail(errorCode, errorCode.name);
                return;
            }

            String bidRequest = AdCache.getInstance(mContext).getString(placementId);
            if (TextUtils.isEmpty(bidRequest)) {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                mLoader = new SspNativeAdLoader(mContext, mAdPositionId, placementId, "", true);
            } else {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                mLoader = new SspNativeAdLoader(mContext, mAdPositionId, placementId, bidRequest, true);
            }
            loadNativeAd();
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public BaseNativeAd<ISspNativeAd> onHulkAdSucceed(ISspNativeAd sspAd) {
            this.mLoadAdBase.cacheExpireMs = sspAd.getExpireTimeMills();
            meiShuNativeAd = new MeiShuNativeAd(mContext, this, sspAd);
            return meiShuNativeAd;
        }

        private void loadNativeAd() {
            mLoader.load(new INativeAdLoadListener() {
                @Override
                public void loadSuccess(@NonNull ISspNativeAd sspAd) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }

                    succeed(sspAd);
                }

                @Override
                public void loadFail(String errorMessage, int i) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode("") + errorMessage + StringDecoder.decode("") + i);
                    }

                    fail(MeiShuInit.getErrorCode(i, errorMessage), StringUtils.format(sourceTypeTag, StringDecoder.decode("") + i + StringDecoder.decode("") + errorMessage + StringDecoder.decode("")));
                }
            });
        }
    }

    public static class MeiShuNativeAd extends BaseNativeAd<ISspNativeAd> {
        public Context mContext;
        public ImageView mAdIconView;
        public ISspNativeAd mAdOrder;
        public ImageView mBannerView;

        public final MeiShuAdBidding bidding = MeiShuAdBidding.of(
                () -> Optional.fromNullable(this.mAdOrder),
                new MeiShuAdBidding.Logger(StringDecoder.decode("")));

        public MeiShuNativeAd(Context context, AbstractNativeAdLoader<ISspNativeAd> adLoader, ISspNativeAd sspAd) {
            super(context, adLoader, sspAd);
            mAdOrder = sspAd;
            mContext = context;
        }

        @Override
        public void onReceive(@NonNull ResultCallback.BiddingResult biddingResult) {

            bidding.processBiddingResult(biddingResult, this);
        }

        @Override
        public void setContentNative(@Nullable ISspNativeAd sspAd) {
            Builder builder = new Builder(this, mBaseAdParameter);
            builder.banner(false);
            builder.nativeType(true);
            builder.setMainImageUrl(sspAd.getAdMainImageUrl());//美数返回的图片字段
            builder.build();
        }

        @Override
        public void onPrepare(NativeAdHolder nativeAdHolder, @Nullable List<View> clickViews) {
            //调用接口函数
            notifyCallShowAd();
            if (nativeAdHolder == null || mAdOrder == null) {
                return;
            }
            if (nativeAdHolder.adContainer == null) {
                return;
            }

            List<View> views = new ArrayList<>();
            if (clickViews != null) {
                views.addAll(clickViews);
            }
            // 隐藏或移除容器原有的子view
            {
                if (nativeAdHolder.adContainer.getChildAt(0) != null) {
                    nativeAdHolder.adContainer.getChildAt(0).setVisibility(View.GONE);
                }
                if (nativeAdHolder.adContainer.getChildAt(1) != null) {
                    nativeAdHolder.adContainer.removeViewAt(1);
                }

                if (nativeAdHolder.adContainer.getVisibility() != View.VISIBLE) {
                    nativeAdHolder.adContainer.setVisibility(View.VISIBLE);
                }

            }

            try {
                if (!TextUtils.isEmpty(mAdOrder.getAdMainImageUrl())) {
                    mBannerView = new ImageView(mContext);
                    mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mBannerView.setLayoutParams(
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    nativeAdHolder.adContainer.removeView(mBannerView);
                    nativeAdHolder.adContainer.addView(mBannerView);
                    if (getMainImageUrl() != null) {
                        GlideImageLoader.load(mContext, mAdOrder.getAdMainImageUrl(), mBannerView);
                    }

                    views.add(mBannerView);
                }
            } catch (Exception e) {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode("") + e.toString());
                    e.printStackTrace();
                }
            }

            mAdOrder.setAdEventListener(new INativeAdEventListener() {
                @Override
                public void onClick() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    //调用接口函数
                    notifyAdClicked();
                }

                @Override
                public void onImpression() {
                    //调用接口函数
                    notifyAdImpressed();
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
            });

            mAdOrder.bind(nativeAdHolder.adContainer, nativeAdHolder.clickView, views);
        }

        @Override
        public void onDestroy() {
            if (mBannerView != null) {
                GlideImageLoader.clear(mContext, mBannerView);
                mBannerView = null;
            }
            if (mAdIconView != null) {
                GlideImageLoader.clear(mContext, mAdIconView);
                mAdIconView = null;
            }
        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public long getExpiredTime() {
            return 0;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {

            return bidding.eCPM();
        }
    }
}
