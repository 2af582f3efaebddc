package org.brilaria.mediation.jd.adapter;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.imp.splash.JadSplash;

import app.cache.util.AdHolder;
import app.ads.crawl.AdCrawler;
import app.model.ProfileData;

/** The crawlers of the JD express ads: their SDK objects show no advertiser details, so none is found. */
public class AdvertiserCrawlers {

    public static final class JDBannerAdCrawler extends AdCrawler<JadBanner> {
        public JDBannerAdCrawler(@NonNull AdHolder<JadBanner> ad) {
            super(ad);
        }

        @NonNull
        @Override
        public Optional<ProfileData> crawl(@NonNull JadBanner ad) {
            return Optional.absent();
        }
    }

    public static final class JDSplashAdCrawler extends AdCrawler<JadSplash> {
        public JDSplashAdCrawler(@NonNull AdHolder<JadSplash> ad) {
            super(ad);
        }

        @NonNull
        @Override
        public Optional<ProfileData> crawl(@NonNull JadSplash ad) {
            return Optional.absent();
        }
    }

    public static final class JDInterstitialAdCrawler extends AdCrawler<JadInterstitial> {
        public JDInterstitialAdCrawler(@NonNull AdHolder<JadInterstitial> ad) {
            super(ad);
        }

        @NonNull
        @Override
        public Optional<ProfileData> crawl(@NonNull JadInterstitial ad) {
            return Optional.absent();
        }
    }

    public static final class JDNativeExpressAdCrawler extends AdCrawler<JadFeed> {
        public JDNativeExpressAdCrawler(@NonNull AdHolder<JadFeed> ad) {
            super(ad);
        }

        @NonNull
        @Override
        public Optional<ProfileData> crawl(@NonNull JadFeed ad) {
            return Optional.absent();
        }
    }

    public static final class JDNativeAdCrawler extends AdCrawler<JadNativeAd> {
        public JDNativeAdCrawler(@NonNull AdHolder<JadNativeAd> ad) {
            super(ad);
        }

        @NonNull
        @Override
        public Optional<ProfileData> crawl(@NonNull JadNativeAd ad) {
            return Optional.absent();
        }
    }
}
