package org.lorvaria.mediation.baidu;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.internal.a_2;
import com.baidu.mobads.sdk.internal.be;
import com.baidu.mobads.sdk.internal.bl;
import com.baidu.mobads.sdk.internal.bw;
import com.baidu.mobads.sdk.internal.cp;
import com.baidu.mobads.sdk.internal.da;
import com.baidu.mobads.sdk.internal.db;
import com.google.common.base.Optional;

import java.io.File;
import java.lang.reflect.Method;

import app.model.ProfileData;
import app.ads.crawl.AdCrawler;
import app.ads.crawl.CrawlException;
import app.cache.util.AdHolder;
import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    @NonNull
    public static ProfileData parse(@NonNull a_2 iAdInfo) {
        final ProfileData adProfileData = new ProfileData();
        adProfileData.deviceId = iAdInfo.a();
        adProfileData.imsi = iAdInfo.b();
        adProfileData.packageName = iAdInfo.d();
        adProfileData.appVersion = iAdInfo.c();

        adProfileData.buildId = iAdInfo.K();
        adProfileData.brand = "";
        adProfileData.model = "";
        adProfileData.locale = "";
        adProfileData.networkType = "";
        adProfileData.carrier = "";

        adProfileData.screenDensity = iAdInfo.g();
        adProfileData.manufacturer = "";
        adProfileData.cpuAbi = "";

        adProfileData.appName = iAdInfo.m();
        adProfileData.osVersion = iAdInfo.d();
        adProfileData.userAgent = iAdInfo.e() + StringDecoder.decode("") + iAdInfo.f();
        adProfileData.channel = "";

        adProfileData.userId = String.valueOf(iAdInfo.v());
        adProfileData.sessionId = iAdInfo.n();

        adProfileData.uptime = iAdInfo.B();

        adProfileData.extra = "";
        adProfileData.serial = "";
        adProfileData.mediaType = "";
        return adProfileData;
    }

    @NonNull
    public static Optional<AdCrawler.CrawlResultInfo> provideThirdPartyLibrary() {
        final AdCrawler.CrawlResultInfo thirdPartyLibInfo = new AdCrawler.CrawlResultInfo();
        thirdPartyLibInfo.setLibraryVersion(bw.a);

        try {
            final String filePathAbsolutePath = bl.a(AppInfoFacade.getApplication());
            final double dexSdkLocalVer = bl.b(filePathAbsolutePath);
            final be dexClassLoader = new be(filePathAbsolutePath, AppInfoFacade.getApplication());
            final Class<?> cla = dexClassLoader.getClass();
            final Method method = cla.getDeclaredMethod(StringDecoder.decode(""), File.class);
            method.setAccessible(true);
            final String nativeAPIPackageVersion = (String) method.invoke(dexClassLoader, new File(filePathAbsolutePath));
            thirdPartyLibInfo.setLibraryVersion(dexSdkLocalVer + StringDecoder.decode("") + nativeAPIPackageVersion);

        } catch (Throwable ignore) { /*ignore*/ }

        return Optional.of(thirdPartyLibInfo);
    }

    public static final class SplashAdCrawler extends AdCrawler<SplashAd> {

        public SplashAdCrawler(@NonNull AdHolder<SplashAd> ad) {
            super(ad);
        }

        @NonNull
        @Override
        public final Optional<CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }


        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull SplashAd splashAd) {
            Optional<db> dbAdOptional = getDeclaredFieldInstance(SplashAd.class, splashAd, StringDecoder.decode(""), db.class);
            if (dbAdOptional.isPresent()) {
                Optional<a_2> iAdInfoOptional = getDeclaredFieldInstance(db.class, (db) dbAdOptional.get(), StringDecoder.decode(""), a_2.class);
                if (iAdInfoOptional.isPresent()) {
                    return Optional.of(parse(iAdInfoOptional.get()));
                }
            }
            return Optional.absent();
        }
    }

    public static final class FullScreenVideoAdCrawler extends AdCrawler<FullScreenVideoAd> {

        public FullScreenVideoAdCrawler(@NonNull AdHolder<FullScreenVideoAd> ad) {
            super(ad);
        }

        @NonNull
        @Override
        public final Optional<CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ProfileData> crawl(@NonNull FullScreenVideoAd fullScreenVideoAd) throws CrawlException {
            Optional<da> daOptional = getDeclaredFieldInstance(FullScreenVideoAd.class, fullScreenVideoAd, StringDecoder.decode(""), da.class);
            if (daOptional.isPresent()) {
                Optional<a_2> iAdInfoOptional = getDeclaredFieldInstance(da.class, (da) daOptional.get(), StringDecoder.decode(""), a_2.class);
                if (iAdInfoOptional.isPresent()) {
                    return Optional.of(parse(iAdInfoOptional.get()));
                } else {
                    throw new CrawlException(StringDecoder.decode(""));
                }
            } else {
                throw new CrawlException(StringDecoder.decode(""));
            }
        }
    }

    public static final class ExpressInterstitialAdCrawler extends AdCrawler<ExpressInterstitialAd> {

        public ExpressInterstitialAdCrawler(@NonNull AdHolder<ExpressInterstitialAd> ad) {
            super(ad);
        }

        @NonNull
        @Override
        public final Optional<CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ProfileData> crawl(
                @NonNull ExpressInterstitialAd expressInterstitialAd) throws CrawlException {
            final Optional<cp> cpOptional = getDeclaredFieldInstance(ExpressInterstitialAd.class, expressInterstitialAd, StringDecoder.decode(""), cp.class);
            if (cpOptional.isPresent()) {
                final Optional<a_2> iAdInfoOptional = getDeclaredFieldInstance(cp.class, (cp) cpOptional.get(), StringDecoder.decode(""), a_2.class);
                if (iAdInfoOptional.isPresent()) {
                    return Optional.of(parse(iAdInfoOptional.get()));
                } else {
                    throw new CrawlException(StringDecoder.decode(""));
                }
            } else {
                throw new CrawlException(StringDecoder.decode(""));
            }
        }
    }

    public static final class NativeExpressResponseCrawler extends AdCrawler<ExpressResponse> {

        public NativeExpressResponseCrawler(@NonNull AdHolder<ExpressResponse> ad) {
            super(ad);
        }

        @NonNull
        @Override
        public final Optional<CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ProfileData> crawl(@NonNull ExpressResponse expressResponse) {
            final Optional<a_2> iAdInfoOptional = getDeclaredFieldInstance(expressResponse.getClass(), expressResponse, StringDecoder.decode(""), a_2.class);
            if (iAdInfoOptional.isPresent()) {
                return Optional.of(parse(iAdInfoOptional.get()));
            } else {
                return Optional.absent();
            }
        }
    }

    public static final class NativeResponseCrawler extends AdCrawler<NativeResponse> {

        public NativeResponseCrawler(@NonNull AdHolder<NativeResponse> ad) {
            super(ad);
        }

        @NonNull
        @Override
        public final Optional<CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ProfileData> crawl(@NonNull NativeResponse xAdNativeResponse) {
            final Optional<a_2> iAdInfoOptional = getDeclaredFieldInstance(XAdNativeResponse.class, xAdNativeResponse, StringDecoder.decode(""), a_2.class);
            if (iAdInfoOptional.isPresent()) {
                return Optional.of(parse(iAdInfoOptional.get()));
            } else {
                return Optional.absent();
            }
        }
    }

    public static final class RewardVideoAdCrawler extends AdCrawler<RewardVideoAd> {

        public RewardVideoAdCrawler(@NonNull AdHolder<RewardVideoAd> ad) {
            super(ad);
        }

        @NonNull
        @Override
        public final Optional<CrawlResultInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ProfileData> crawl(@NonNull RewardVideoAd rewardVideoAd) throws CrawlException {
            final Optional<da> daOptional = getDeclaredFieldInstance(RewardVideoAd.class, rewardVideoAd, StringDecoder.decode(""), da.class);
            if (daOptional.isPresent()) {
                final Optional<a_2> iAdInfoOptional = getDeclaredFieldInstance(da.class, (da) daOptional.get(), StringDecoder.decode(""), a_2.class);
                if (iAdInfoOptional.isPresent()) {
                    return Optional.of(parse(iAdInfoOptional.get()));
                } else {
                    throw new CrawlException(StringDecoder.decode(""));
                }
            } else {
                throw new CrawlException(StringDecoder.decode(""));
            }
        }
    }
}
