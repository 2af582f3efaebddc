package org.lorvaria.mediation.baidu.adapter;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.google.common.base.Optional;
import com.google.common.primitives.Ints;

import app.ad.host.BaseAd;
import app.cache.util.AdHolder;
import app.bidding.sort.BiddingResult;
import app.bidding.sort.ResultCallback;

/** The bid of a Baidu ad: its eCPM level as the SDK reports it, and the price it won a bidding round with. */
public abstract class BaiduAdBidding {

    /** The price this ad won the last bidding round with; absent until it wins one. */
    @NonNull
    public Optional<Integer> winPrice = Optional.absent();

    /** The eCPM level of the ad the provider holds, when it holds one with a numeric level. */
    @NonNull
    public abstract Optional<String> ecpmLevel();

    @NonNull
    public final Optional<Integer> eCPM() {
        Optional<String> level = ecpmLevel();
        return level.isPresent() ? Optional.fromNullable(Ints.tryParse(level.get().trim())) : Optional.<Integer>absent();
    }

    // Keeps the reported price (0 if none) when this ad holds the round's top bid
    public final void processBiddingResult(@NonNull ResultCallback.BiddingResult biddingResult, @NonNull BaseAd<?> thisAd) {
        Optional<BiddingResult.BidResultItem> top = biddingResult.getTopItem();
        if (top.isPresent() && top.get().matches(thisAd)) {
            winPrice = Optional.of(top.get().getPrice().or(0));
        }
    }

    @NonNull
    public static BaiduAdBidding ofRewardVideoAd(@NonNull AdHolder<RewardVideoAd> provider) {
        return new BaiduAdBidding() {
            @NonNull
            @Override
            public Optional<String> ecpmLevel() {
                Optional<RewardVideoAd> ad = provider.get();
                return ad.isPresent() ? Optional.fromNullable(ad.get().getECPMLevel()) : Optional.<String>absent();
            }
        };
    }

    @NonNull
    public static BaiduAdBidding ofFullScreenVideoAd(@NonNull AdHolder<FullScreenVideoAd> provider) {
        return new BaiduAdBidding() {
            @NonNull
            @Override
            public Optional<String> ecpmLevel() {
                Optional<FullScreenVideoAd> ad = provider.get();
                return ad.isPresent() ? Optional.fromNullable(ad.get().getECPMLevel()) : Optional.<String>absent();
            }
        };
    }

    @NonNull
    public static BaiduAdBidding ofExpressInterstitialAd(@NonNull AdHolder<ExpressInterstitialAd> provider) {
        return new BaiduAdBidding() {
            @NonNull
            @Override
            public Optional<String> ecpmLevel() {
                Optional<ExpressInterstitialAd> ad = provider.get();
                return ad.isPresent() ? Optional.fromNullable(ad.get().getECPMLevel()) : Optional.<String>absent();
            }
        };
    }

    @NonNull
    public static BaiduAdBidding ofNativeResponse(@NonNull AdHolder<NativeResponse> provider) {
        return new BaiduAdBidding() {
            @NonNull
            @Override
            public Optional<String> ecpmLevel() {
                Optional<NativeResponse> ad = provider.get();
                return ad.isPresent() ? Optional.fromNullable(ad.get().getECPMLevel()) : Optional.<String>absent();
            }
        };
    }

    @NonNull
    public static BaiduAdBidding ofExpressResponse(@NonNull AdHolder<ExpressResponse> provider) {
        return new BaiduAdBidding() {
            @NonNull
            @Override
            public Optional<String> ecpmLevel() {
                Optional<ExpressResponse> ad = provider.get();
                return ad.isPresent() ? Optional.fromNullable(ad.get().getECPMLevel()) : Optional.<String>absent();
            }
        };
    }
}
