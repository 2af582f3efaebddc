package org.lorvaria.mediation.pangolin;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.plugin.PluginManager;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.common.base.Optional;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.ProfileData;
import app.ads.crawl.AdCrawler;
import app.ads.crawl.CrawlException;
import app.cache.util.AdHolder;

import app.camera.core.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    @NonNull
    public static ProfileData parse(@NonNull JSONObject jsonObject) {
        ProfileData p = new ProfileData();

        p.rootText1 = jsonObject.optString(StringDecoder.decode(""));
        p.rootText2 = jsonObject.optString(StringDecoder.decode(""));

        JSONObject jsonObjectData = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (jsonObjectData != null) {
            p.osVersion = jsonObjectData.optString(StringDecoder.decode(""));
            p.innerText1 = jsonObjectData.optString(StringDecoder.decode(""));
            p.innerText2 = jsonObjectData.optString(StringDecoder.decode(""));
            p.innerText3 = jsonObjectData.optString(StringDecoder.decode(""));
            p.innerText4 = jsonObjectData.optString(StringDecoder.decode(""));

            String serialName = jsonObjectData.optString(StringDecoder.decode(""));
            String serialValue = jsonObjectData.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(serialName) && !TextUtils.isEmpty(serialValue)) {
                p.serial = serialName + StringDecoder.decode("") + serialValue;
            }
        }

        p.buildId = jsonObject.optString(StringDecoder.decode(""));

        JSONArray jsonArrayItem = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (jsonArrayItem != null) {
            JSONObject o = jsonArrayItem.optJSONObject(0);
            if (o != null) {
                p.firstItemText = o.optString(StringDecoder.decode(""));
                String firstItemPairName = o.optString(StringDecoder.decode(""));
                String firstItemPairValue = o.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(firstItemPairName) && !TextUtils.isEmpty(firstItemPairValue)) {
                    p.firstItemPair = firstItemPairName + StringDecoder.decode("") + firstItemPairValue;
                }
            }
        }

        JSONObject jsonObjectItem = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (jsonObjectItem != null) {
            p.secondText = jsonObjectItem.optString(StringDecoder.decode(""));
            String secondPairName = jsonObjectItem.optString(StringDecoder.decode(""));
            String secondPairValue = jsonObjectItem.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(secondPairName) && !TextUtils.isEmpty(secondPairValue)) {
                p.secondPair = secondPairName + StringDecoder.decode("") + secondPairValue;
            }
        }

        p.rootText3 = jsonObject.optString(StringDecoder.decode(""));

        JSONObject jsonObjectInfo = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (jsonObjectInfo != null) {
            p.thirdText1 = jsonObjectInfo.optString(StringDecoder.decode(""));
            p.thirdText2 = jsonObjectInfo.optString(StringDecoder.decode(""));
            p.locale = jsonObjectInfo.optString(StringDecoder.decode(""));
            p.manufacturer = jsonObjectInfo.optString(StringDecoder.decode(""));
            p.thirdText3 = jsonObjectInfo.optString(StringDecoder.decode(""));
            p.thirdText4 = jsonObjectInfo.optString(StringDecoder.decode(""));
        }
        p.rootText4 = jsonObject.optString(StringDecoder.decode(""));
        p.rootText5 = jsonObject.optString(StringDecoder.decode(""));

        JSONObject jsonObjectApp = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (jsonObjectApp != null) {
            p.fourthText = jsonObjectApp.optString(StringDecoder.decode(""));
        }

        return p;
    }

    @NonNull
    public static Optional<AdCrawler.CrawlResultInfo> provideThirdPartyLibrary() {

        final AdCrawler.CrawlResultInfo resultInfo = new AdCrawler.CrawlResultInfo();
        resultInfo.setLibraryName(StringDecoder.decode(""));
        try {
            Plugin plugin = PluginManager.getInstance().getPlugin(StringDecoder.decode(""));
            if (plugin != null) {
                resultInfo.setLibraryVersion(String.valueOf(plugin.getVersion()));
            }
        } catch (Throwable th) {
            // Do nothing.
        }

        return Optional.of(resultInfo);
    }

    public static final class TTSplashAdCrawler extends AdCrawler<TTSplashAd> {

        public TTSplashAdCrawler(@NonNull AdHolder<TTSplashAd> maskLayer) {
            super(maskLayer);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull TTSplashAd target) {

            Optional<Object> adOptional = AdCrawler.getDeclaredFieldInstance(target.getClass(), target, StringDecoder.decode(""), Object.class);
            if (adOptional.isPresent()) {
                Object o = adOptional.get();
                JSONObject jsonObject = null;
                try {
                    Method m = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    m.setAccessible(true);
                    jsonObject = (JSONObject) m.invoke(o);
                } catch (Throwable th) {
                    // Do nothing.
                }

                try {
                    if (jsonObject == null) {
                        Method mm = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        mm.setAccessible(true);
                        jsonObject = (JSONObject) mm.invoke(o);
                    }

                    if (jsonObject != null) {
                        return Optional.of(parse(jsonObject));
                    }
                } catch (Throwable th) {
                    // Do nothing.
                }
            }

            return Optional.absent();
        }
    }

    public static final class TTRewardVideoAdCrawler extends AdCrawler<TTRewardVideoAd> {

        public TTRewardVideoAdCrawler(@NonNull AdHolder<TTRewardVideoAd> maskLayer) {
            super(maskLayer);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull TTRewardVideoAd target) throws CrawlException {

            Optional<Object> adOptional = AdCrawler.getDeclaredFieldInstance(target.getClass(), target, StringDecoder.decode(""), Object.class);
            if (!adOptional.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }

            Object o = adOptional.get();
            JSONObject jsonObject = null;
            try {
                Method m = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                m.setAccessible(true);
                jsonObject = (JSONObject) m.invoke(o);
            } catch (Throwable th) {
                // Do nothing.
            }

            try {
                if (jsonObject == null) {
                    Method mm = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    mm.setAccessible(true);
                    jsonObject = (JSONObject) mm.invoke(o);
                }

                if (jsonObject == null) {
                    throw new CrawlException(StringDecoder.decode(""));
                } else {
                    return Optional.of(parse(jsonObject));
                }
            } catch (Throwable th) {
                throw new CrawlException(StringDecoder.decode("") + th.getMessage());
            }
        }
    }

    public static final class TTFullScreenVideoAdCrawler extends AdCrawler<TTFullScreenVideoAd> {

        public TTFullScreenVideoAdCrawler(@NonNull AdHolder<TTFullScreenVideoAd> maskLayer) {
            super(maskLayer);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull TTFullScreenVideoAd target) throws CrawlException {

            Optional<Object> adOptional = AdCrawler.getDeclaredFieldInstance(target.getClass(), target, StringDecoder.decode(""), Object.class);
            if (!adOptional.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }

            Object o = adOptional.get();
            JSONObject jsonObject = null;
            try {
                Method m = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                m.setAccessible(true);
                jsonObject = (JSONObject) m.invoke(o);
            } catch (Throwable th) {
                // Do nothing.
            }

            try {
                if (jsonObject == null) {
                    Method mm = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    mm.setAccessible(true);
                    jsonObject = (JSONObject) mm.invoke(o);
                }

                if (jsonObject == null) {
                    throw new CrawlException(StringDecoder.decode(""));
                } else {
                    return Optional.of(parse(jsonObject));
                }
            } catch (Throwable th) {
                throw new CrawlException(StringDecoder.decode("") + th.getMessage());
            }
        }
    }

    public static final class TTNativeAdCrawler extends AdCrawler<TTNativeAd> {
        public static final int TYPE_PangolinInterNativeAd = 1;
        public static final int TYPE_PangolinNativeBannerAd = 2;

        @TypeDef
        public final int type;

        public TTNativeAdCrawler(@TypeDef int type, @NonNull AdHolder<TTNativeAd> maskLayer) {
            super(maskLayer);
            this.type = type;
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull TTNativeAd target) {

            switch (type) {
                case TYPE_PangolinInterNativeAd:
                case TYPE_PangolinNativeBannerAd:
                    return Optional.absent();
                default:
                    throw new IllegalArgumentException(StringDecoder.decode("") + type + StringDecoder.decode(""));

            }
        }

        @IntDef({TYPE_PangolinInterNativeAd, TYPE_PangolinNativeBannerAd})
        public @interface TypeDef {
        }
    }

    public static final class TTNativeExpressAdCrawler extends AdCrawler<TTNativeExpressAd> {
        public static final int TYPE_PangolinBannerExpressAd = 1;
        public static final int TYPE_PangolinInterstitialExpressAd = 2;
        public static final int TYPE_PangolinNativeDrawExpressAd = 3;
        public static final int TYPE_PangolinNativeExpressAd = 4;

        @TypeDef
        public final int type;

        public TTNativeExpressAdCrawler(@TypeDef int type, @NonNull AdHolder<TTNativeExpressAd> maskLayer) {
            super(maskLayer);
            this.type = type;
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull TTNativeExpressAd target) throws CrawlException {

            switch (type) {
                case TYPE_PangolinBannerExpressAd:
                    return crawlForPangolinBannerExpressAd(target);
                case TYPE_PangolinInterstitialExpressAd:
                    return crawlForPangolinInterstitialExpressAd(target);
                case TYPE_PangolinNativeDrawExpressAd:
                    return crawlForPangolinNativeDrawExpressAd(target);
                case TYPE_PangolinNativeExpressAd:
                    return crawlForPangolinNativeExpressAd(target);
                default:
                    throw new IllegalArgumentException(StringDecoder.decode("") + type + StringDecoder.decode(""));
            }
        }

        @NonNull
        private static Optional<ProfileData> crawlForPangolinBannerExpressAd(@NonNull TTNativeExpressAd target) {

            Optional<Object> adOptional = AdCrawler.getDeclaredFieldInstance(target.getClass(), target, StringDecoder.decode(""), Object.class);
            if (adOptional.isPresent()) {
                Object o = adOptional.get();
                JSONObject jsonObject = null;
                try {
                    Method m = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    m.setAccessible(true);
                    jsonObject = (JSONObject) m.invoke(o);
                } catch (Throwable th) {
                    // Do nothing.
                }

                try {
                    if (jsonObject == null) {
                        Method mm = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        mm.setAccessible(true);
                        jsonObject = (JSONObject) mm.invoke(o);
                    }

                    if (jsonObject != null) {
                        return Optional.of(parse(jsonObject));
                    }
                } catch (Throwable th) {
                    // Do nothing.
                }
            }

            return Optional.absent();
        }

        @NonNull
        private static Optional<ProfileData> crawlForPangolinInterstitialExpressAd(@NonNull TTNativeExpressAd target) throws CrawlException {

            Optional<Object> adOptional = AdCrawler.getDeclaredFieldInstance(target.getClass(), target, StringDecoder.decode(""), Object.class)
                    .or(AdCrawler.getDeclaredFieldInstance(target.getClass().getSuperclass(), target, StringDecoder.decode(""), Object.class));
            if (!adOptional.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }

            Object o = adOptional.get();
            JSONObject jsonObject = null;
            try {
                Method m = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                m.setAccessible(true);
                jsonObject = (JSONObject) m.invoke(o);
            } catch (Throwable th) {
                // Do nothing.
            }

            try {
                if (jsonObject == null) {
                    Method mm = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    mm.setAccessible(true);
                    jsonObject = (JSONObject) mm.invoke(o);
                }

                if (jsonObject == null) {
                    throw new CrawlException(StringDecoder.decode(""));
                } else {
                    return Optional.of(parse(jsonObject));
                }
            } catch (Throwable th) {
                throw new CrawlException(StringDecoder.decode("") + th.getMessage());
            }
        }

        @NonNull
        private static Optional<ProfileData> crawlForPangolinNativeDrawExpressAd(@NonNull TTNativeExpressAd target) {

            Optional<Object> adOptional = AdCrawler.getDeclaredFieldInstance(superclassOf(superclassOf(target.getClass())
                            .orNull()).orNull(),
                    target, StringDecoder.decode(""), Object.class);
            if (adOptional.isPresent()) {
                Object o = adOptional.get();
                JSONObject jsonObject = null;
                try {
                    Method m = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    m.setAccessible(true);
                    jsonObject = (JSONObject) m.invoke(o);
                } catch (Throwable th) {
                    // Do nothing.
                }

                try {
                    if (jsonObject == null) {
                        Method mm = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        mm.setAccessible(true);
                        jsonObject = (JSONObject) mm.invoke(o);
                    }

                    if (jsonObject != null) {
                        return Optional.of(parse(jsonObject));
                    }
                } catch (Throwable th) {
                    // Do nothing.
                }
            }

            return Optional.absent();
        }

        @NonNull
        private static Optional<ProfileData> crawlForPangolinNativeExpressAd(@NonNull TTNativeExpressAd target) {

            Optional<Object> adOptional = AdCrawler.getDeclaredFieldInstance(target.getClass(), target, StringDecoder.decode(""), Object.class);
            if (!adOptional.isPresent()) {
                adOptional = AdCrawler.getDeclaredFieldInstance(superclassOf(target.getClass()).orNull(), target, StringDecoder.decode(""), Object.class);
            }
            if (adOptional.isPresent()) {
                Object o = adOptional.get();
                JSONObject jsonObject = null;
                try {
                    Method m = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    m.setAccessible(true);
                    jsonObject = (JSONObject) m.invoke(o);
                } catch (Throwable th) {
                    // Do nothing.
                }

                try {
                    if (jsonObject == null) {
                        Method mm = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        mm.setAccessible(true);
                        jsonObject = (JSONObject) mm.invoke(o);
                    }

                    if (jsonObject != null) {
                        return Optional.of(parse(jsonObject));
                    }
                } catch (Throwable th) {
                    // Do nothing.
                }
            }

            return Optional.absent();
        }

        @IntDef({TYPE_PangolinBannerExpressAd, TYPE_PangolinInterstitialExpressAd, TYPE_PangolinNativeExpressAd, TYPE_PangolinNativeDrawExpressAd})
        public @interface TypeDef {
        }
    }

    public static final class TTBannerAdCrawler extends AdCrawler<TTBannerAd> {

        public TTBannerAdCrawler(@NonNull AdHolder<TTBannerAd> maskLayer) {
            super(maskLayer);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull TTBannerAd target) {
            return Optional.absent();
        }
    }

    public static final class TTDrawFeedAdCrawler extends AdCrawler<TTDrawFeedAd> {

        public TTDrawFeedAdCrawler(@NonNull AdHolder<TTDrawFeedAd> maskLayer) {
            super(maskLayer);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull TTDrawFeedAd target) {

            Optional<Object> adOptional = AdCrawler.getDeclaredFieldInstance(superclassOf(superclassOf(target.getClass())
                            .orNull()).orNull(), target, StringDecoder.decode(""),
                    Object.class);

            if (adOptional.isPresent()) {
                Object o = adOptional.get();
                JSONObject jsonObject = null;
                try {
                    Method m = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    m.setAccessible(true);
                    jsonObject = (JSONObject) m.invoke(o);
                } catch (Throwable th) {
                    // Do nothing.
                }

                try {
                    if (jsonObject == null) {
                        Method mm = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        mm.setAccessible(true);
                        jsonObject = (JSONObject) mm.invoke(o);
                    }

                    if (jsonObject != null) {
                        return Optional.of(parse(jsonObject));
                    }
                } catch (Throwable th) {
                    // Do nothing.
                }
            }

            return Optional.absent();
        }
    }

    public static final class TTFeedAdCrawler extends AdCrawler<TTFeedAd> {
        public static final int TYPE_PangolinNativeFeedAd = 1;
        public static final int TYPE_PangolinNativeFeedExpressAd = 2;

        @TypeDef
        public final int type;

        public TTFeedAdCrawler(@TypeDef int type, @NonNull AdHolder<TTFeedAd> maskLayer) {
            super(maskLayer);
            this.type = type;
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull TTFeedAd target) {

            switch (type) {
                case TYPE_PangolinNativeFeedAd:
                    return crawlForPangolinNativeFeedAd(target);
                case TYPE_PangolinNativeFeedExpressAd:
                    return crawlForPangolinNativeFeedExpressAd(target);
                default:
                    throw new IllegalArgumentException(StringDecoder.decode("") + type +
                            StringDecoder.decode(""));

            }
        }

        @NonNull
        private static Optional<ProfileData> crawlForPangolinNativeFeedAd(@NonNull TTFeedAd target) {

            Optional<Object> adOptional = AdCrawler.getDeclaredFieldInstance(target.getClass().getSuperclass(), target, StringDecoder.decode(""), Object.class);
            if (adOptional.isPresent()) {
                Object o = adOptional.get();
                JSONObject jsonObject = null;
                try {
                    Method m = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    m.setAccessible(true);
                    jsonObject = (JSONObject) m.invoke(o);
                } catch (Throwable th) {
                    // Do nothing.
                }

                try {
                    if (jsonObject == null) {
                        Method mm = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        mm.setAccessible(true);
                        jsonObject = (JSONObject) mm.invoke(o);
                    }

                    if (jsonObject != null) {
                        return Optional.of(parse(jsonObject));
                    }
                } catch (Throwable th) {
                    // Do nothing.
                }
            }

            return Optional.absent();
        }

        @NonNull
        private static Optional<ProfileData> crawlForPangolinNativeFeedExpressAd(@NonNull TTFeedAd target) {
            return Optional.absent();
        }

        @IntDef({TYPE_PangolinNativeFeedAd, TYPE_PangolinNativeFeedExpressAd})
        public @interface TypeDef {
        }
    }
}
