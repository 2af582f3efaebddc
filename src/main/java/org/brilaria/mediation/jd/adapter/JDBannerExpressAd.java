package org.brilaria.mediation.jd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.util.DisplayUtils;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import app.cache.util.StringUtils;
import app.camera.core.StringDecoder;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import app.ads.crawl.AdCrawler;
import ad.nativead.AbstractNativeAdLoader;
import app.ad.util.AppContextHolder;

@SuppressLint("LongLogTag")
public class JDBannerExpressAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {
    public static final String TAG = StringDecoder.decode("");

    public static boolean DEBUG = false;

    public JDBannerExpressAdLoader jdBannerExpressAdLoader;

    @Override
    public void destroy() {
        if (jdBannerExpressAdLoader != null) {
            jdBannerExpressAdLoader.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        JDInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        Class<?> clazz;
        boolean result = false;
        try {
            clazz = Class.forName(StringDecoder.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + clazz);
            }
        } catch (Throwable throwable) {
            if (DEBUG) {
                Log.e(TAG, StringDecoder.decode(""), throwable);
            }
            return result;
        }
        result = (clazz != null);
        return result;
    }

    @Override
    public void loadAd(Context context, NativeRequestParameter ad, NativeAdListener listener) {
        jdBannerExpressAdLoader = new JDBannerExpressAdLoader(context, ad, listener, getSourceParseTag());
        jdBannerExpressAdLoader.load();
    }

    public static class JDBannerExpressAdLoader extends AbstractNativeAdLoader<View> {

        @Nullable
        public final String sourceTypeTag;
        public JadBanner mJadBanner;
        public JadListener jadListenerDelegate;

        public JDBannerExpressAdLoader(Context context, NativeRequestParameter ad, NativeAdListener listener, @Nullable String sourceTypeTag) {
            super(context, ad, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdDestroy() {
            if (mJadBanner != null) {
                mJadBanner.destroy();
                mJadBanner = null;
            }
        }

        @Override
        public void onHulkAdLoad() {
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                final NameValuePair error = new NameValuePair(AdErrorCode.NOT_INITIALIZED.code, AdErrorCode.NOT_INITIALIZED.message);
                fail(error, error.value);
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                final NameValuePair error = new NameValuePair(AdErrorCode.EMPTY_PLACEMENT_ID.code, AdErrorCode.EMPTY_PLACEMENT_ID.message);
                fail(error, error.value);
                return;
            }
            loadBannerAd(placementId);
        }

        private void loadBannerAd(String mSlotId) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + mSlotId);
            }
            final WeakReference<Activity> reference = AppContextHolder.getInstance().getActivity();
            if (reference == null || reference.get() == null) {
                final NameValuePair error = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
                fail(error, error.value);
                return;
            }
            // Banner is as wide as the screen and half as high
            final JadPlacementParams jadPlacementParams = new JadPlacementParams.Builder()
                    .setPlacementId(mSlotId).setSize(DisplayUtils.getScreenWidthPx(mContext), DisplayUtils.getScreenWidthPx(mContext) / 2.0F)
                    .setCloseHide(false).build();

            mJadBanner = new JadBanner(mContext, jadPlacementParams, new JadListener() {
                @Override
                public void onAdExposure() {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode(""));
                    }
                    if (jadListenerDelegate != null) {
                        jadListenerDelegate.onAdExposure();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode(""));
                    }
                    if (jadListenerDelegate != null) {
                        jadListenerDelegate.onAdClicked();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode(""));
                    }

                    if (jadListenerDelegate != null) {
                        jadListenerDelegate.onAdDismissed();
                    }
                }

                @Override
                public void onAdLoadSuccess() {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode(""));
                    }

                    if (mJadBanner != null && mJadBanner.getJadExtra() != null) {
                        if (DEBUG) {
                            Log.e(TAG, StringDecoder.decode("") + mJadBanner.getJadExtra().getPrice());
                        }
                    }
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg + StringDecoder.decode("") );
                    }
                    final NameValuePair error = new NameValuePair(AdErrorCode.LOAD_FAILED.code, AdErrorCode.LOAD_FAILED.message);
                    fail(error, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg + StringDecoder.decode("")) );
                }

                @Override
                public void onAdRenderSuccess(final View view) {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode(""));
                    }
                    succeed(view);
                }

                @Override
                public void onAdRenderFailed(int errorCode, String errorMsg) {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode(""));
                    }
                    final NameValuePair error = new NameValuePair(AdErrorCode.RENDER_FAILED.code, AdErrorCode.RENDER_FAILED.message);
                    fail(error, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg + StringDecoder.decode("")) );
                }
            });
            mJadBanner.loadAd();
        }

        @Override
        public boolean onHulkAdError(NameValuePair error) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.BANNER;
        }

        @Override
        public BaseNativeAd<View> onHulkAdSucceed(View view) {
            JDStaticBannerExpressAd ad = new JDStaticBannerExpressAd(mContext, this, mJadBanner, view);
            this.jadListenerDelegate = ad;
            return ad;
        }
    }

    public static class JDStaticBannerExpressAd extends BaseNativeAd<View> implements JadListener {
        public JadBanner mJadBanner;
        public Context mContext;
        public View mAdView;

        public JDStaticBannerExpressAd(final Context context, final AbstractNativeAdLoader loader, @NonNull final JadBanner jadBanner, @Nullable final View adView) {
            super(context, loader, adView);
            this.mJadBanner = jadBanner;
            this.mAdView = adView;
            this.mContext = context;
        }

        @Override
        @NonNull
        public AdCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.JDBannerAdCrawler(() -> Optional.fromNullable(mJadBanner));
        }

        @Override
        public void onAdExposure() {
            notifyAdImpressed();
        }

        @Override
        public void onAdClicked() {
            notifyAdClicked();
        }

        @Override
        public void onAdDismissed() {
            notifyAdDismissed();
        }

        @Override
        public void onAdLoadSuccess() {

        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg) {

        }

        @Override
        public void onAdRenderSuccess(View view) {

        }

        @Override
        public void onAdRenderFailed(int errorCode, String errorMsg) {
        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public void onPrepare(final NativeAdHolder holder, final @Nullable List<View> clickableViews) {
            if (DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + Thread.currentThread().getName());
            }

            notifyCallShowAd();
            if (holder != null && mAdView != null) {
                final ViewGroup viewGroup = holder.container;
                if (viewGroup == null) {
                    return;
                }

                if (holder.container.getChildAt(0) != null) {
                    holder.container.getChildAt(0).setVisibility(View.GONE);
                }

                if (holder.container.getChildAt(1) != null) {
                    holder.container.removeViewAt(1);
                }

                if (holder.container.getVisibility() != View.VISIBLE) {
                    holder.container.setVisibility(View.VISIBLE);
                }

                if (mAdView != null) {
                    DisplayUtils.removeFromParent(mAdView);
                    holder.container.removeAllViews();
                    holder.container.addView(mAdView);
                }
            }
        }

        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000L;
        }

        @Override
        public void setContentNative(@Nullable final View object) {
            if (object == null) {
                return;
            }

            AdCategory category = mBaseAdParameter.category != null ?
                    mBaseAdParameter.category : AdCategory.DEFAULT;
            BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
            builder.nativeType(false);
            builder.banner(true);
            builder.adCategory(category);
            builder.callToAction(StringDecoder.decode(""));
            builder.iconImageUrl("");
            builder.title("");
            builder.text("");
            builder.text("");
            builder.build();
        }

        @Override
        public void onDestroy() {
            if (DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            this.mJadBanner = null;
            this.mAdView = null;
            this.mContext = null;
            setNativeEventListener(null);
        }
    }
}
