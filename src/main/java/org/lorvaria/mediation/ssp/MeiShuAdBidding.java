/*
 * Reports a bid price for an ad and reacts to an auction result for that ad. The factory `of`
 * returns an anonymous subclass whose eCPM reads the bidder from the holder on every call, so a
 * bidder that appears after construction is still seen. When a bidder is present, its price is
 * logged through the Logger and returned; otherwise a warning is logged and an absent value is
 * returned. processBiddingResult checks the top-ranked item first and returns early if it matches
 * the ad; otherwise it searches the result's entries for one that matches.
 */
package org.lorvaria.mediation.ssp;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.ssplib.Bidder;

import app.ad.host.BaseAd;
import app.bidding.sort.BiddingResult;
import app.bidding.sort.ResultCallback;
import app.cache.util.AdHolder;

import app.camera.core.StringDecoder;

public abstract class MeiShuAdBidding {
    public static final String TAG = StringDecoder.decode("IwNdMQQPDWk5DBUMVicATzlqBQ==");

    @NonNull
    public static MeiShuAdBidding of(@NonNull AdHolder<Bidder> thirdAdProvider,
            @NonNull Logger logger) {
        return new MeiShuAdBidding() {
            @Override
            @NonNull
            public final Optional<Integer> eCPM() {
                // The holder is asked each time rather than once, because the bidder may not exist
                // yet when the ad is created.
                Optional<Bidder> thirdAdOptional = thirdAdProvider.get();
                if (thirdAdOptional.isPresent()) {
                    Integer value = thirdAdOptional.get().eCPM();
                    logger.i(StringDecoder.decode("BClpGEVI"),
                            StringDecoder.decode("BClpGFdB").concat(String.valueOf(value)));
                    // fromNullable turns a null price from the bidder into absent instead of
                    // throwing.
                    return Optional.fromNullable(value);
                } else {
                    logger.w(StringDecoder.decode("BClpGEVI"), StringDecoder.decode("BClpGFdBC1smCA8e"));
                    return Optional.absent();
                }
            }
        };
    }

    public static class Logger {
        @NonNull
        public final String className;

        public Logger(@NonNull String sourceTypeTag) {
            className = sourceTypeTag;
        }

        public void i(@NonNull String tag, @NonNull String msg) {
        }

        public void w(@NonNull String tag, @NonNull String msg) {
        }

    }

    @NonNull
    public abstract Optional<Integer> eCPM();

    //处理竞价策略结果.
    public final void processBiddingResult(@NonNull ResultCallback.BiddingResult result,
            @NonNull BaseAd<?> ad) {
        Optional<BiddingResult.BidResultItem> best = result.getTopItem();
        if (best.isPresent()) {
            BiddingResult.BidResultItem bidResultItem = best.get();
            // A missing price becomes -1.
            int ecpm = bidResultItem.getPrice().or(-1);
            if (bidResultItem.matches(ad)) {
                return;
            }
        }
        // The predicate compares each entry's key against the ad, the same test used on the top
        // item.
        Optional<?> otherResult = result.findEntry(entry -> {
            return entry.getKey().matches(ad);
        });
        if (otherResult.isPresent()) {
        }
    }

}
