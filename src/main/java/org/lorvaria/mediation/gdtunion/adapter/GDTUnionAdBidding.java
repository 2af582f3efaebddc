package org.lorvaria.mediation.gdtunion.adapter;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.ad.host.BaseAd;
import app.cache.util.AdHolder;
import app.bidding.sort.BiddingResult;
import app.bidding.sort.ResultCallback;

/** The bid of a GDT ad: its eCPM level as the SDK reports it, and the price it won a bidding round with. */
public abstract class GDTUnionAdBidding {

    /** The price this ad won the last bidding round with; absent until it wins one. */
    @NonNull
    public Optional<Integer> winPrice = Optional.absent();

    @NonNull
    public abstract Optional<Integer> eCPM();

    // Keeps the reported price (0 if none) when this ad holds the round's top bid
    public final void processBiddingResult(@NonNull ResultCallback.BiddingResult biddingResult, @NonNull BaseAd<?> thisAd) {
        Optional<BiddingResult.BidResultItem> top = biddingResult.getTopItem();
        if (top.isPresent() && top.get().matches(thisAd)) {
            winPrice = Optional.of(top.get().getPrice().or(0));
        }
    }

    @NonNull
    public static GDTUnionAdBidding ofUnifiedInterstitialAD(@NonNull AdHolder<UnifiedInterstitialAD> provider) {
        return new GDTUnionAdBidding() {
            @NonNull
            @Override
            public Optional<Integer> eCPM() {
                Optional<UnifiedInterstitialAD> ad = provider.get();
                return ad.isPresent() ? Optional.of(ad.get().getECPMLevel()) : Optional.<Integer>absent();
            }
        };
    }
}
