/*
 * Adapts a native feed ad SDK, reached through JadNative, to the mediation layer's custom-network
 * contract. loadAd builds a JDNativeLoader and starts it. The loader checks SDK initialisation,
 * the placement id and a foreground Activity before it requests a feed ad, then turns the SDK
 * callback into succeed or fail. On success the loader wraps the result in a JDStaticNativeAd.
 * That object copies the first material item into the generic ad fields, and in onPrepare it fills
 * the caller's view holder and registers the clickable views with the SDK.
 */
package org.brilaria.mediation.jd.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.model.error.JadErrorBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.adblock.config.PrefsConfig;
import app.ad.util.DisplayUtils;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import app.ads.crawl.AdCrawler;
import app.cache.util.CollectionUtils;
import app.cache.util.StringUtils;
import app.camera.core.StringDecoder;
import app.config.util.GlideImageLoader;
import ad.nativead.AbstractNativeAdLoader;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import ad.nativead.NativeKeys;

public class JDNativeAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {
    public static final String TAG = StringDecoder.decode("KR9VPkMrLnc0GQgcXBQJ");
    public static final boolean DEBUG = false;

    /**
     * Holds only the most recent loader, because each loadAd call overwrites it, so destroy
     * releases just the last request.
     */
    public JDNativeLoader jdNativeLoader;

    @Override
    public boolean isSupport() {
        // Support is decided by looking up an SDK class by name. Class.forName returns a class or
        // throws, so any successful lookup yields true, and any Throwable, such as a missing class
        // or a linkage error, yields false.
        try {
            return Class.forName(StringDecoder.decode("AgVUewcFRFgxQxIOUnsnAA53NBkIHFw=")) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Cw4=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Cw5X");
    }

    @Override
    public void loadAd(Context context, NativeRequestParameter param, NativeAdListener nativeAdListener) {
        // The parse tag is handed to the loader, where it serves as the format pattern for the
        // failure detail built in nativeAdDidFail.
        jdNativeLoader = new JDNativeLoader(context, param, nativeAdListener, getSourceParseTag());
        jdNativeLoader.load();
    }


    @Override
    public void init(Context context) {
        super.init(context);
        // SDK initialisation runs after the base init, so the loader can later check
        // JDInitHelper.getInitStatus.
        JDInitHelper.init(context);
    }

    @Override
    public void destroy() {
        if (jdNativeLoader != null) {
            jdNativeLoader.destroy();
        }
    }


    /**
     * The loader's type argument is the raw SDK result, which succeed passes to onHulkAdSucceed
     * for wrapping.
     */
    public static class JDNativeLoader extends AbstractNativeAdLoader<JadNativeAd> {
        @Nullable
        public final String sourceTypeTag;

        public JDNativeLoader(Context context, NativeRequestParameter param, NativeAdListener adAdapterListener, @Nullable String sourceTypeTag) {
            super(context, param, adAdapterListener);
            this.sourceTypeTag = sourceTypeTag;
        }


        @Override
        public void onHulkAdLoad() {
            // When the SDK is not yet initialised, init is started again but the current request
            // still fails with INIT_FAILED. A later request can pass once init has finished.
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                NameValuePair nameValuePair = new NameValuePair(AdErrorCode.INIT_FAILED.code, AdErrorCode.INIT_FAILED.message);
                fail(nameValuePair, nameValuePair.value);
                return;
            }
            // placementId is inherited from the base loader; a null or empty value fails with
            // PLACEMENT_EMPTY before any SDK call is made.
            if (TextUtils.isEmpty(placementId)) {
                NameValuePair nameValuePair = new NameValuePair(AdErrorCode.PLACEMENT_EMPTY.code, AdErrorCode.PLACEMENT_EMPTY.message);
                fail(nameValuePair, nameValuePair.value);
                return;
            }
            loadNativeAd(placementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public BaseNativeAd<JadNativeAd> onHulkAdSucceed(JadNativeAd jadNativeAd) {
            return new JDStaticNativeAd(mContext, this, jadNativeAd);
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(NameValuePair nameValuePair) {
            return false;
        }

        /**
         * Requests one feed ad for the placement. A foreground Activity must exist even though the
         * request itself is made with mContext.
         */
        private void loadNativeAd(String placementId) {
            WeakReference<Activity> foregroundActivity = AppContextHolder.getInstance().getActivity();
            // The Activity is held weakly, so both a missing reference and a cleared one count as
            // no Activity and fail with NO_ACTIVITY.
            if (foregroundActivity == null || foregroundActivity.get() == null) {
                NameValuePair nameValuePair = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
                fail(nameValuePair, nameValuePair.value);
                return;
            }
            // The requested image is screen-wide with a 360:237 aspect ratio. For example, a 1080
            // px screen gives 1080 / 360 * 237 = 711 px of height.
            JadNativeSlot adSlot = new JadNativeSlot.Builder()
                    .setPlacementId(placementId)
                    .setImageSize(DisplayUtils.getScreenWidthPx(mContext), DisplayUtils.getScreenWidthPx(mContext) / 360f * 237f)
                    .build();
            JadNative.getInstance().loadFeedAd(mContext, adSlot, new JadNativeAdCallback() {

                @Override
                public void nativeAdDidLoad(JadNativeAd jadNativeAd) {
                    if (jadNativeAd != null) {
                        jadNativeAd.getJadExtra().getPrice();
                    }
                    // A result counts as loaded only when it has a non-empty data list with a
                    // non-null first item. Any other result is routed through nativeAdDidFail with
                    // code -1, so it is reported the same way as an SDK failure.
                    if (jadNativeAd == null || jadNativeAd.getDataList() == null || jadNativeAd.getDataList().isEmpty() || jadNativeAd.getDataList().get(0) == null) {
                        nativeAdDidFail(jadNativeAd, JadErrorBuilder.buildError(-1, StringDecoder.decode("DQVYMU0ADhk8HkEPVCUZGA==")));
                        return;
                    }
                    succeed(jadNativeAd);
                }

                @Override
                public void nativeAdDidFail(JadNativeAd jadNativeAd, JadError error) {
                    // Every failure is reported as LOAD_FAILED. The SDK's code and message only
                    // appear in the detail text, which is built by joining decoded separators
                    // around them and formatting the result with sourceTypeTag; a null error
                    // formats an empty string instead.
                    NameValuePair nameValuePair = new NameValuePair(AdErrorCode.LOAD_FAILED.code, AdErrorCode.LOAD_FAILED.message);
                    if (error == null) {
                        fail(nameValuePair, StringUtils.format(sourceTypeTag, ""));
                    } else {
                        fail(nameValuePair, StringUtils.format(sourceTypeTag, new StringBuilder().append(StringDecoder.decode("SQ==")).append(error.getCode()).append(StringDecoder.decode("TQ==")).append(error.getMessage()).append(StringDecoder.decode("SA==")).toString()));
                    }
                }
            });
        }
    }


    /**
     * Wraps one loaded JadNativeAd. mNativeAd keeps the SDK object for view registration in
     * onPrepare and for release in onDestroy, and mAdIconView remembers the image view that Glide
     * filled so that load can be cleared.
     */
    public static class JDStaticNativeAd extends BaseNativeAd<JadNativeAd> {
        public ImageView mAdIconView;
        public JadNativeAd mNativeAd;

        @Override
        public long getExpiredTime() {
            // Thirty minutes: 1 * 30 * 60 * 1000 = 1,800,000 ms.
            return 1 * 30 * 60 * 1000L;
        }

        @Override
        public void showDislikeDialog() {

        }

        public JDStaticNativeAd(Context context, AbstractNativeAdLoader<JadNativeAd> loader, JadNativeAd object) {
            super(context, loader, object);
            this.mNativeAd = object;
            setObserverState(true);
        }

        @Override
        public void onDestroy() {
            // The Glide request is cleared before the view reference is dropped. The SDK ad is
            // then destroyed and nulled, so a later onPrepare returns early at its null check.
            if (mAdIconView != null) {
                GlideImageLoader.clear(getContext(), mAdIconView);
                mAdIconView = null;
            }
            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }
        }

        @Override
        public void setContentNative(@Nullable JadNativeAd object) {
            if (object != null) {
                // Only the first material item is used. A null or empty list skips the builder
                // entirely, so no fields are set.
                List list = object.getDataList();
                if (list != null && !list.isEmpty() && list.get(0) != null) {
                    JadMaterialData feedApiData = (JadMaterialData) list.get(0);

                    AdCategory adCategory = mBaseAdParameter.category;
                    // A missing category falls back to AdCategory.DEFAULT.
                    if (adCategory == null) {
                        adCategory = AdCategory.DEFAULT;
                    }
                    // mainImg starts empty, so an ad without images gets an empty main image URL.
                    // onPrepare then skips mainImageView for that ad.
                    String mainImg = "";
                    List<String> imgList = feedApiData.getAdImages();
                    if (imgList != null && !imgList.isEmpty()) {
                        mainImg = imgList.get(0);
                    }
                    BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
                    builder.banner(false);
                    builder.nativeType(true);
                    builder.adCategory(adCategory);
                    // The call-to-action label is a fixed string and does not come from the ad
                    // data.
                    builder.callToAction(StringDecoder.decode("h/WcsvHq"));
                    // No icon is taken from the material, so the icon URL is always empty.
                    builder.iconImageUrl("");
                    builder.mainImageUrl(mainImg);
                    builder.title(feedApiData.getAdTitle());
                    builder.text(feedApiData.getAdDescription());
                    builder.build();
                }
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mNativeAd != null) {
                isDestroyed();
            }
        }

        @Override
        public void onPrepare(NativeAdHolder nativeHolder, @Nullable List<View> creativeViewList) {
            // notifyCallShowAd fires first, even when the holder or the ad is missing and the
            // method returns right away.
            notifyCallShowAd();
            if (nativeHolder == null || mNativeAd == null) {
                return;
            }
            if (nativeHolder.container == null) {
                return;
            }
            // mAdIconView is set only when the main image is actually loaded, so onDestroy clears
            // exactly that Glide target.
            if (nativeHolder.mainImageView != null && !TextUtils.isEmpty(getMainImageUrl())) {
                mAdIconView = nativeHolder.mainImageView;
                GlideImageLoader.loadImage(getContext(), getMainImageUrl(), nativeHolder.mainImageView);
            }
            if (nativeHolder.adChoicesContainer != null) {
                // The logo is a static SDK bitmap. The container is cleared first, then a new
                // ImageView is added on each call.
                nativeHolder.adChoicesContainer.removeAllViews();
                Bitmap bitmap = JadNativeAd.getLogo();
                if (bitmap != null) {
                    ImageView logoView = new ImageView(getContext());
                    logoView.setImageBitmap(bitmap);
                    nativeHolder.adChoicesContainer.addView(logoView);

                }
            }
            if (nativeHolder.mediaContainer != null) {
                // The media container is emptied first, so repeated onPrepare calls replace the
                // wrapper instead of stacking new ones.
                nativeHolder.mediaContainer.removeAllViews();
                // The holder's visible flag picks one height for both the wrapper and the image:
                // MATCH_PARENT when set, WRAP_CONTENT otherwise.
                int flag = nativeHolder.visible ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;
                LinearLayout linearLayout = new LinearLayout(nativeHolder.mediaContainer.getContext());
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, flag));
                nativeHolder.mediaContainer.addView(linearLayout);
                ImageView imageView = new ImageView(nativeHolder.mediaContainer.getContext());
                imageView.setId(View.generateViewId());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Zero width with weight 1 lets the image fill the wrapper's full horizontal
                // space.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(0, flag, 1f));
                linearLayout.addView(imageView);
                GlideImageLoader.loadImage(getContext(), getMainImageUrl(), imageView);
            }
            if (nativeHolder.titleView != null && !TextUtils.isEmpty(getTitle())) {
                nativeHolder.titleView.setText(getTitle());
            }
            if (nativeHolder.descriptionView != null && !TextUtils.isEmpty(getText())) {
                nativeHolder.descriptionView.setText(getText());
            }
            // Text and images are already filled by this point. Without a foreground Activity the
            // method returns here, so no click, close or impression callbacks are registered.
            WeakReference<Activity> foregroundActivity = AppContextHolder.getInstance().getActivity();
            if (foregroundActivity == null || foregroundActivity.get() == null) {
                return;
            }
            // The clickable views are the caller's creative views followed by those chosen in
            // setCTAViews; a view present in both lists appears twice.
            List<View> creativeViews = new ArrayList<>();
            if (!CollectionUtils.isNullOrEmpty(creativeViewList)) {
                creativeViews.addAll(creativeViewList);
            }
            creativeViews.addAll(setCTAViews(nativeHolder));

            // The close view goes into a separate list that is passed to the SDK beside the
            // clickable views.
            List<View> closeExcludeView = new ArrayList<>();
            closeExcludeView.add(nativeHolder.closeView);
            // Registration maps the SDK's click, close and visibility callbacks onto
            // notifyAdClicked, notifyAdDismissed and notifyAdImpressed.
            mNativeAd.registerNativeView(foregroundActivity.get(), nativeHolder.container, creativeViews, closeExcludeView, new JadNativeAdInteractionListener() {
                @Override
                public void nativeAdDidClick(JadNativeAd jadNativeAd, View view) {
                    notifyAdClicked();
                }

                @Override
                public void nativeAdDidClose(JadNativeAd jadNativeAd, View view) {
                    notifyAdDismissed();
                }

                @Override
                public void nativeAdBecomeVisible(JadNativeAd jadNativeAd) {
                    notifyAdImpressed();
                }
            });
        }

        /**
         * Chooses which holder views respond to clicks. Area-click mode needs the ad type to be
         * listed in the type config and the source to qualify; each non-null view whose key is in
         * the native key config is then added. Otherwise only the call-to-action view is added, or
         * the container when there is none. For example, with an empty source config, adType
         * listed, and key config holding TITLE and CTA, the result is titleView then
         * callToActionView.
         */
        private List<View> setCTAViews(NativeAdHolder nativeHolder) {
            List<View> ctaViews = new ArrayList<>();

            // An empty source config makes every source qualify; a non-empty one qualifies only
            // sources whose sourceName it contains.
            boolean isAllAreaClick = TextUtils.isEmpty(PrefsConfig.getInstance(getContext()).getAdSourceConfig());
            if (!isAllAreaClick && mBaseAdParameter != null) {
                isAllAreaClick = PrefsConfig.getInstance(getContext()).getAdSourceConfig().contains(mBaseAdParameter.sourceName);
            }
            boolean isClickType = false;
            if (mBaseAdParameter != null) {
                // Without mBaseAdParameter, area-click mode cannot be enabled and the fallback
                // branch is used.
                if (PrefsConfig.getInstance(getContext()).getAdTypeConfig().contains(mBaseAdParameter.adType) && isAllAreaClick) {
                    isClickType = true;
                }
            }
            if (isClickType) {
                if (nativeHolder.container != null) {
                    if (PrefsConfig.getInstance(getContext()).getNativeKeyConfig().contains(NativeKeys.CONTAINER)) {
                        ctaViews.add(nativeHolder.container);
                    }
                }
                if (nativeHolder.mediaContainer != null) {
                    if (PrefsConfig.getInstance(getContext()).getNativeKeyConfig().contains(NativeKeys.MEDIA)) {
                        ctaViews.add(nativeHolder.mediaContainer);
                    }
                }
                if (nativeHolder.mainImageView != null) {
                    if (PrefsConfig.getInstance(getContext()).getNativeKeyConfig().contains(NativeKeys.IMAGE)) {
                        ctaViews.add(nativeHolder.mainImageView);
                    }
                }
                if (nativeHolder.titleView != null & PrefsConfig.getInstance(getContext()).getNativeKeyConfig().contains(NativeKeys.TITLE)) {
                    ctaViews.add(nativeHolder.titleView);
                }
                if (nativeHolder.descriptionView != null & PrefsConfig.getInstance(getContext()).getNativeKeyConfig().contains(NativeKeys.DESC)) {
                    ctaViews.add(nativeHolder.descriptionView);
                }
                if (nativeHolder.callToActionView != null & PrefsConfig.getInstance(getContext()).getNativeKeyConfig().contains(NativeKeys.CTA)) {
                    ctaViews.add(nativeHolder.callToActionView);
                }
            } else {
                if (nativeHolder.callToActionView != null) {
                    ctaViews.add(nativeHolder.callToActionView);
                } else {
                    ctaViews.add(nativeHolder.container);
                }
            }
            return ctaViews;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The supplier reads mNativeAd when the crawler asks for it, not at creation time, so
            // after onDestroy the crawler sees an absent Optional.
            return new AdvertiserCrawlers.JDNativeAdCrawler(() -> Optional.fromNullable(mNativeAd));
        }

    }

}
