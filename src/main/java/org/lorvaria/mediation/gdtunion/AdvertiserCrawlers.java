package org.lorvaria.mediation.gdtunion;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.cache.util.AdHolder;
import app.ads.crawl.AdCrawler;
import app.model.ProfileData;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    /**
     * The advertiser of a GDT interstitial of the given pattern type: the SDK's public API gives
     * none of it, so a crawl finds no data.
     */
    public static final class UnifiedInterstitialADCrawler extends AdCrawler<UnifiedInterstitialAD> {
        public final int patternType;

        public UnifiedInterstitialADCrawler(int patternType, @NonNull AdHolder<UnifiedInterstitialAD> ad) {
            super(ad);
            this.patternType = patternType;
        }

        @NonNull
        @Override
        public Optional<ProfileData> crawl(@NonNull UnifiedInterstitialAD ad) {
            return Optional.absent();
        }
    }
}
