package org.lorvaria.mediation.kwad;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.kwad.components.ad.draw.c_2;
import com.kwad.components.ad.feed.d;
import com.kwad.components.ad.interstitial.b_2;
import com.kwad.components.ad.reward.h_2;
import com.kwad.components.ad.splashscreen.KsSplashScreenAdControl;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.ProfileData;
import app.ads.crawl.AdCrawler;
import app.ads.crawl.CrawlException;
import app.cache.util.AdHolder;

import app.camera.core.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    // Reads the advertiser details out of the raw JSON the SDK kept for the ad.
    @NonNull
    public static Optional<ProfileData> parse(@NonNull String jsonString) {
        try {
            final JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray slotsArray = jsonObject.optJSONArray(StringDecoder.decode(""));

            if (slotsArray != null) {
                JSONObject slotsObject = slotsArray.optJSONObject(0);
                if (slotsObject != null) {
                    final ProfileData profileData = new ProfileData();

                    JSONObject adInfoObject = Optional.fromNullable(slotsObject.optJSONObject(StringDecoder.decode(""))).or(new JSONObject());
                    JSONObject trackObject = Optional.fromNullable(slotsObject.optJSONObject(StringDecoder.decode(""))).or(new JSONObject());

                    if (adInfoObject.has(StringDecoder.decode(""))) {
                        String name = adInfoObject.getString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(name)) {
                            profileData.appName = name;
                        }
                    }

                    if (adInfoObject.has(StringDecoder.decode(""))) {
                        String appId = adInfoObject.getString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(appId)) {
                            profileData.appId = appId;
                        }
                    }

                    JSONArray deviceArray = trackObject.optJSONArray(StringDecoder.decode(""));

                    if (deviceArray != null && deviceArray.length() > 0) {
                        JSONObject deviceObject = deviceArray.getJSONObject(0);
                        if (deviceObject.has(StringDecoder.decode(""))) {
                            String packageName = deviceObject.getString(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(packageName)) {
                                profileData.pkgName = packageName;
                            }
                        }

                        if (deviceObject.has(StringDecoder.decode("")) &&
                            deviceObject.has(StringDecoder.decode(""))) {
                            String width = deviceObject.getString(StringDecoder.decode(""));
                            String height = deviceObject.getString(StringDecoder.decode(""));

                            if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                                profileData.deviceInfo = width + StringDecoder.decode("") + height;
                            }
                        }

                        if (deviceObject.has(StringDecoder.decode(""))) {
                            String osversion = deviceObject.getString(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(osversion)) {
                                profileData.osVersion = osversion;
                            }
                        }

                        if (deviceObject.has(StringDecoder.decode(""))) {
                            String model = deviceObject.getString(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(model)) {
                                profileData.model = model;
                            }
                        }

                        if (deviceObject.has(StringDecoder.decode(""))) {
                            String brand = deviceObject.getString(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(brand)) {
                                profileData.brand = brand;
                            }
                        }

                        if (deviceObject.has(StringDecoder.decode(""))) {
                            String model = deviceObject.getString(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(model)) {
                                profileData.networkType = model;
                            }
                        }
                    }

                    if (adInfoObject.has(StringDecoder.decode(""))) {
                        String operator = adInfoObject.getString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(operator)) {
                            profileData.carrier = operator;
                        }
                    }

                    if (adInfoObject.has(StringDecoder.decode(""))) {
                        String language = adInfoObject.getString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(language)) {
                            profileData.locale = language;
                        }
                    }

                    if (adInfoObject.has(StringDecoder.decode(""))) {
                        String time = adInfoObject.getString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(time)) {
                            profileData.timezone = time;
                        }
                    }

                    if (adInfoObject.has(StringDecoder.decode(""))) {
                        String country = adInfoObject.getString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(country)) {
                            profileData.country = country;
                        }
                    }

                    JSONObject codeInfoObject = Optional.fromNullable(slotsObject.optJSONObject(StringDecoder.decode(""))).or(new JSONObject());
                    if (codeInfoObject.has(StringDecoder.decode(""))) {
                        String adNetworkId = codeInfoObject.getString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(adNetworkId)) {
                            profileData.userId = adNetworkId;
                        }
                    }

                    if (codeInfoObject.has(StringDecoder.decode(""))) {
                        String productModel = codeInfoObject.getString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(productModel)) {
                            profileData.manufacturer = productModel;
                        } else {
                            JSONObject expInfoObject = slotsObject.optJSONObject(StringDecoder.decode(""));
                            if (expInfoObject.has(StringDecoder.decode(""))) {
                                String fields = expInfoObject.getString(StringDecoder.decode(""));
                                if (!TextUtils.isEmpty(fields)) {
                                    profileData.manufacturer = fields;
                                }
                            }
                        }
                    }

                    if (adInfoObject.has(StringDecoder.decode(""))) {
                        String sdkVersion = adInfoObject.getString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(sdkVersion)) {
                            profileData.sdkVersion = sdkVersion;
                        }
                    }

                    return Optional.of(profileData);
                }
            }
        } catch (Throwable ignored) {
        }
        return Optional.absent();
    }

    @NonNull
    public static Optional<AdCrawler.CrawlResultInfo> provideThirdPartyLibrary() {
        AdCrawler.CrawlResultInfo crawlerInfo = new AdCrawler.CrawlResultInfo();
        crawlerInfo.setLibraryVersion(KsAdSDK.getSDKVersion());
        try {
            crawlerInfo.setLibraryName(StringDecoder.decode(""));
        } catch (Throwable ignored) {
        }
        return Optional.of(crawlerInfo);
    }

    public static final class KsFullScreenVideoAdCrawler extends AdCrawler<KsFullScreenVideoAd> {

        public KsFullScreenVideoAdCrawler(@NonNull AdHolder<KsFullScreenVideoAd> holder) {
            super(holder);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull KsFullScreenVideoAd fullScreenVideoAd) throws CrawlException {
            Optional<AdTemplate> optional = AdCrawler.getDeclaredFieldInstance(com.kwad.components.ad.fullscreen.d.class,
                    fullScreenVideoAd, StringDecoder.decode(""), AdTemplate.class);
            if (optional.isPresent()) {
                String str = optional.get().mOriginJString;
                if (!Strings.isNullOrEmpty(str)) {
                    return AdvertiserCrawlers.parse(str);
                }
                throw new CrawlException(StringDecoder.decode(""));
            }
            throw new CrawlException(StringDecoder.decode(""));
        }
    }

    public static final class KsRewardVideoAdCrawler extends AdCrawler<KsRewardVideoAd> {

        public KsRewardVideoAdCrawler(@NonNull AdHolder<KsRewardVideoAd> holder) {
            super(holder);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull KsRewardVideoAd rewardVideoAd) throws CrawlException {
            Optional<AdTemplate> optional = AdCrawler.getDeclaredFieldInstance(h_2.class,
                    rewardVideoAd, StringDecoder.decode(""), AdTemplate.class);
            if (optional.isPresent()) {
                String str = optional.get().mOriginJString;
                if (!Strings.isNullOrEmpty(str)) {
                    return AdvertiserCrawlers.parse(str);
                }
                throw new CrawlException(StringDecoder.decode(""));
            }
            throw new CrawlException(StringDecoder.decode(""));
        }
    }

    public static final class KsFeedAdCrawler extends AdCrawler<KsFeedAd> {

        public KsFeedAdCrawler(@NonNull AdHolder<KsFeedAd> holder) {
            super(holder);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull KsFeedAd ksFeedAd) {
            Optional<AdTemplate> optional = AdCrawler.getDeclaredFieldInstance(d.class,
                    ksFeedAd, StringDecoder.decode(""), AdTemplate.class);
            if (optional.isPresent()) {
                String str = optional.get().mOriginJString;
                if (!Strings.isNullOrEmpty(str)) {
                    return AdvertiserCrawlers.parse(str);
                }
            }
            return Optional.absent();
        }
    }

    public static final class KsNativeAdCrawler extends AdCrawler<KsNativeAd> {

        public KsNativeAdCrawler(@NonNull AdHolder<KsNativeAd> holder) {
            super(holder);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull KsNativeAd nativeAd) {
            Optional<AdTemplate> optional = AdCrawler.getDeclaredFieldInstance(com.kwad.components.ad.e.c_2.class,
                    nativeAd, StringDecoder.decode(""), AdTemplate.class);
            if (optional.isPresent()) {
                String str = optional.get().mOriginJString;
                if (!Strings.isNullOrEmpty(str)) {
                    return AdvertiserCrawlers.parse(str);
                }
            }
            return Optional.absent();
        }
    }

    public static final class KsSplashScreenAdCrawler extends AdCrawler<KsSplashScreenAd> {

        public KsSplashScreenAdCrawler(@NonNull AdHolder<KsSplashScreenAd> holder) {
            super(holder);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull KsSplashScreenAd splashScreenAd) {
            Optional<AdTemplate> optional = AdCrawler.getDeclaredFieldInstance(KsSplashScreenAdControl.class,
                    splashScreenAd, StringDecoder.decode(""), AdTemplate.class);
            if (optional.isPresent()) {
                String str = optional.get().mOriginJString;
                if (!Strings.isNullOrEmpty(str)) {
                    return AdvertiserCrawlers.parse(str);
                }
            }
            return Optional.absent();
        }
    }

    public static final class KsInterstitialAdCrawler extends AdCrawler<KsInterstitialAd> {

        public KsInterstitialAdCrawler(@NonNull AdHolder<KsInterstitialAd> holder) {
            super(holder);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull KsInterstitialAd interstitialAd) {
            Optional<AdTemplate> optional = AdCrawler.getDeclaredFieldInstance(b_2.class,
                    interstitialAd, StringDecoder.decode(""), AdTemplate.class);
            if (optional.isPresent()) {
                String str = optional.get().mOriginJString;
                if (!Strings.isNullOrEmpty(str)) {
                    return AdvertiserCrawlers.parse(str);
                }
            }
            return Optional.absent();
        }
    }

    public static final class KsDrawAdCrawler extends AdCrawler<KsDrawAd> {

        public KsDrawAdCrawler(@NonNull AdHolder<KsDrawAd> holder) {
            super(holder);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull KsDrawAd drawAd) {
            Optional<AdTemplate> optional = AdCrawler.getDeclaredFieldInstance(c_2.class,
                    drawAd, StringDecoder.decode(""), AdTemplate.class);
            if (optional.isPresent()) {
                String str = optional.get().mOriginJString;
                if (!Strings.isNullOrEmpty(str)) {
                    return AdvertiserCrawlers.parse(str);
                }
            }
            return Optional.absent();
        }
    }
}
