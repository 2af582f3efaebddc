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
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ads.crawl.AdCrawler;
import ad.nativead.AbstractNativeAdLoader;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.DisplayUtils;
import app.ad.util.NameValuePair;
import app.cache.util.StringUtils;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class JDNativeExpressAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {

	public static final String TAG = StringDecoder.decode("");
	/** 控制是否开启日志 **/
	public static boolean DEBUG = false;

	public JDNativeExpressAdLoader jdNativeExpressAdLoader;

	@Override
	public void loadAd(Context context, NativeRequestParameter parameter, NativeAdListener listener) {
		jdNativeExpressAdLoader = new JDNativeExpressAdLoader(context, parameter, listener, getSourceParseTag());
		jdNativeExpressAdLoader.load();
	}

	@Override
	public String getSourceTag() {

		if (DEBUG) {
			Log.d(TAG, StringDecoder.decode(""));
		}
		return StringDecoder.decode("");
	}

	@Override
	public String getSourceParseTag() {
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
		try {

			Class<?> aClass = Class.forName(StringDecoder.decode(""));
			if (DEBUG) {
				Log.d(TAG, StringDecoder.decode("") + aClass);
			}
			if (aClass != null) {
				return true;
			} else {
				return false;
			}

		} catch (Throwable e) {
			if (DEBUG) {
				Log.e(TAG, StringDecoder.decode(""), e);
			}
			return false;
		}
	}

	@Override
	public void destroy() {
		if (jdNativeExpressAdLoader != null) {
			jdNativeExpressAdLoader.destroy();
		}
	}

	public static class JDNativeExpressAdLoader extends AbstractNativeAdLoader<View> {

		@Nullable public final String sourceTypeTag;
		public JadFeed mJadFeed;
		public JadListener jadListenerDelegate;

		public JDNativeExpressAdLoader(Context context, NativeRequestParameter adAdapter, NativeAdListener listener, @Nullable String parserKey) {
			super(context, adAdapter, listener);
			sourceTypeTag = parserKey;
		}

		private void loadNativeAd(String placementId) {
			if (DEBUG) {
				Log.d(TAG, StringDecoder.decode("") + placementId);
			}
			AppContextHolder instance = AppContextHolder.getInstance();
			WeakReference<Activity> reference = instance.getActivity();
			if (reference == null || reference.get() == null) {
				NameValuePair nameValuePair = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
				fail(nameValuePair, nameValuePair.value);
				return;
			}

			JadPlacementParams build = new JadPlacementParams.Builder()
					.setPlacementId(placementId)
					.setSize(DisplayUtils.getScreenWidthPx(mContext), DisplayUtils.getScreenWidthPx(mContext) / 360F * 237)
					.setCloseHide(false)
					.build();

			mJadFeed = new JadFeed(mContext, build, new JadListener() {
				@Override
				public void onAdLoadSuccess() {
					if (DEBUG) {
						Log.e(TAG, StringDecoder.decode(""));
					}
					if (mJadFeed != null && mJadFeed.getJadExtra() != null) {
						int price = mJadFeed.getJadExtra().getPrice();
						if (DEBUG) {
							Log.e(TAG, StringDecoder.decode("") + price);
						}
					}

				}

				@Override
				public void onAdLoadFailed(int code, String message) {
					if (DEBUG) {
						Log.e(TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode(""));
					}
					NameValuePair nameValuePair = new NameValuePair(AdErrorCode.LOAD_FAILED.code, AdErrorCode.LOAD_FAILED.message);
					fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode("")));
				}

				@Override
				public void onAdRenderSuccess(View view) {
					if (DEBUG) {
						Log.e(TAG, StringDecoder.decode(""));
					}
					succeed(view);
				}

				@Override
				public void onAdRenderFailed(int code, String message) {
					if (DEBUG) {
						Log.e(TAG, StringDecoder.decode(""));
					}
					NameValuePair nameValuePair = new NameValuePair(AdErrorCode.RENDER_FAILED.code, AdErrorCode.RENDER_FAILED.message);
					fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode("")));
				}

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
			});
			mJadFeed.loadAd();
		}

		@Override
		public void onHulkAdLoad() {
			if (!JDInitHelper.getInitStatus()) {
				JDInitHelper.init(mContext);
				NameValuePair nameValuePair = new NameValuePair(AdErrorCode.NOT_INITIALIZED.code, AdErrorCode.NOT_INITIALIZED.message);
				fail(nameValuePair, nameValuePair.value);
				return;
			}
			if (TextUtils.isEmpty(placementId)) {
				NameValuePair nameValuePair = new NameValuePair(AdErrorCode.PLACEMENT_ID_EMPTY.code, AdErrorCode.PLACEMENT_ID_EMPTY.message);
				fail(nameValuePair, nameValuePair.value);
				return;
			}
			loadNativeAd(placementId);
		}

		@Override
		public AdStyle onHulkAdStyle() {
			return AdStyle.EXPRESS;
		}

		@Override
		public boolean onHulkAdError(NameValuePair errorCode) {
			return false;
		}

		@Override
		public BaseNativeAd<View> onHulkAdSucceed(View view) {
			BaseNativeAd<View> baseNativeAd = new JDStaticNativeExpressAd(mContext, this, mJadFeed, view);
			this.jadListenerDelegate = (JDStaticNativeExpressAd) baseNativeAd;
			return baseNativeAd;
		}

		@Override
		public void onHulkAdDestroy() {
			if (mJadFeed != null) {
				mJadFeed.destroy();
				mJadFeed = null;
			}
		}
	}

	public static class JDStaticNativeExpressAd extends BaseNativeAd<View> implements JadListener {

		public JadFeed mJadFeed;
		public View mAdView;
		public Context mContext;

		public JDStaticNativeExpressAd(Context context, AbstractNativeAdLoader<View> loader, @NonNull JadFeed jadFeed, @Nullable View view) {
			super(context, loader, view);
			mJadFeed = jadFeed;
			mAdView = view;
			mContext = context;
		}

		@NonNull
		@Override
		public AdCrawler<?> getAdvertiserCrawler() {
			return new AdvertiserCrawlers.JDNativeExpressAdCrawler(() -> Optional.fromNullable(mJadFeed));
		}

		@Override
		public long getExpiredTime() {
			return 30 * 60 * 1000;
		}

		@Override
		public void onPrepare(NativeAdHolder holder, @Nullable List<View> clickableViews) {
			if (DEBUG) {
				Log.d(TAG, StringDecoder.decode("") + Thread.currentThread().getName());
			}

			notifyCallShowAd();

			if (holder == null || mAdView == null) {
				return;
			}

			ViewGroup adContainer = holder.container;
			if (adContainer == null) {
				return;
			}

			if (adContainer.getChildAt(0) != null) {
				adContainer.getChildAt(0).setVisibility(View.GONE);
			}

			if (adContainer.getChildAt(1) != null) {
				adContainer.removeViewAt(1);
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

		@Override
		public void setContentNative(@Nullable View content) {
			if (content != null) {
				AdCategory adCategory = mBaseAdParameter.category;
				if (adCategory == null) adCategory = AdCategory.DEFAULT;

				final BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
				builder.nativeType(false);
				builder.banner(true);
				builder.adCategory(adCategory);

				builder.callToAction(StringDecoder.decode(""));

				builder.iconImageUrl("");

				builder.title("");

				builder.text("");

				builder.text("");
				builder.build();
			}
		}

		@Override
		public void showDislikeDialog() {
		}

		@Override
		public void onDestroy() {
			if (DEBUG) {
				Log.d(TAG, StringDecoder.decode(""));
			}
			mJadFeed = null;
			mAdView = null;
			mContext = null;
		}

		@Override
		public void onAdLoadSuccess() {
			//do nothing
		}

		@Override
		public void onAdLoadFailed(int i, String s) {
			//do nothing
		}

		@Override
		public void onAdRenderSuccess(View view) {
			//do nothing
		}

		@Override
		public void onAdRenderFailed(int i, String s) {
			//do nothing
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
	}

}
