package app.bidding.sort;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import app.ad.host.BaseAd;

/**
 * The outcome of a bidding round: the entries that returned an ad and the ones that failed. The
 * app's start reaches only their types (in {@link ResultCallback.BiddingResult}).
 */
public class BiddingResult {

    /** An entry that returned an ad, with the price it bid. */
    public static class BidResultItem {
        @Nullable public BaseAd<?> ad;
        @Nullable public Integer price;

        /** True when this entry is the given ad. */
        public boolean matches(@Nullable BaseAd<?> other) {
            return ad != null && ad == other;
        }

        @NonNull
        public Optional<Integer> getPrice() {
            return Optional.fromNullable(price);
        }
    }

    /** An entry that failed. */
    public static class Defaults {
    }
}
