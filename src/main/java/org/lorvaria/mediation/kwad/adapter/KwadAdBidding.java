package org.lorvaria.mediation.kwad.adapter;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.bidding.sort.ResultCallback;
import app.bidding.sort.BiddingResult;
import app.ad.host.BaseAd;
import app.cache.util.AdHolder;

import app.camera.core.StringDecoder;

public abstract class KwadAdBidding {
    public static final String TAG = StringDecoder.decode("");

    public static class Logger {
        @NonNull
        public final String className;

        public Logger(@NonNull final String className) {
            this.className = className;
        }

        public void i(@NonNull final String callingMethodName, @NonNull final String message) {
        }

        public void w(@NonNull final String callingMethodName, @NonNull final String message) {
        }
    }

    public interface KwadInternalBiddingAd {
        int getECPM();

        void setBidEcpm(int ecpm);
    }

    @NonNull
    public static KwadAdBidding of(
            @NonNull final AdHolder<KwadInternalBiddingAd> thirdAdProvider,
            @NonNull final Logger logger) {
        return new KwadAdBidding() {
            @NonNull
            @Override
            public final Optional<Integer> eCPM() {
                final Optional<KwadInternalBiddingAd> kwadInternalBiddingAdOptional = thirdAdProvider.get();
                if (kwadInternalBiddingAdOptional.isPresent()) {
                    int ecpm = kwadInternalBiddingAdOptional.get().getECPM();
                    logger.i(StringDecoder.decode(""),
                            StringDecoder.decode("").concat(String.valueOf(ecpm)));
                    return Optional.of(ecpm);
                } else {
                    logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                return Optional.absent();
            }

            @Override
            public final void biddingSucceed(final int highestLossPrice) {
                logger.i(StringDecoder.decode(""),
                        StringDecoder.decode("").concat(String.valueOf(highestLossPrice)));
                final Optional<KwadInternalBiddingAd> kwadInternalBiddingAdOptional = thirdAdProvider.get();
                if (kwadInternalBiddingAdOptional.isPresent()) {
                    kwadInternalBiddingAdOptional.get().setBidEcpm(highestLossPrice);
                }
            }
        };
    }

    @NonNull
    public static KwadAdBidding ofKsSplashScreenAd(@NonNull final AdHolder<KsSplashScreenAd> thirdAdProvider) {
        return of(new AdHolder<KwadInternalBiddingAd>() {
            @NonNull
            @Override
            public Optional<KwadInternalBiddingAd> get() {
                final Optional<KsSplashScreenAd> thirdAdOptional = thirdAdProvider.get();
                if (thirdAdOptional.isPresent()) {
                    final KsSplashScreenAd ksSplashScreenAd = thirdAdOptional.get();
                    return Optional.of(new KwadInternalBiddingAd() {
                        @Override
                        public int getECPM() {
                            return ksSplashScreenAd.getECPM();
                        }

                        @Override
                        public void setBidEcpm(int ecpm) {
                            ksSplashScreenAd.setBidEcpm(ecpm);
                        }
                    });
                }
                return Optional.absent();
            }
        }, new KwadAdBidding.Logger(StringDecoder.decode("")));
    }

    @NonNull
    public static KwadAdBidding ofKsRewardVideoAd(@NonNull final AdHolder<KsRewardVideoAd> thirdAdProvider) {
        return of(new AdHolder<KwadInternalBiddingAd>() {
            @NonNull
            @Override
            public Optional<KwadInternalBiddingAd> get() {
                final Optional<KsRewardVideoAd> thirdAdOptional = thirdAdProvider.get();
                if (thirdAdOptional.isPresent()) {
                    final KsRewardVideoAd ksRewardVideoAd = thirdAdOptional.get();
                    return Optional.of(new KwadInternalBiddingAd() {
                        @Override
                        public int getECPM() {
                            return ksRewardVideoAd.getECPM();
                        }

                        @Override
                        public void setBidEcpm(int ecpm) {
                            ksRewardVideoAd.setBidEcpm(ecpm);
                        }
                    });
                }
                return Optional.absent();
            }
        }, new KwadAdBidding.Logger(StringDecoder.decode("")));
    }

    @NonNull
    public static KwadAdBidding ofKsNativeAd(@NonNull final AdHolder<KsNativeAd> thirdAdProvider) {
        return of(new AdHolder<KwadInternalBiddingAd>() {
            @NonNull
            @Override
            public Optional<KwadInternalBiddingAd> get() {
                final Optional<KsNativeAd> thirdAdOptional = thirdAdProvider.get();
                if (thirdAdOptional.isPresent()) {
                    final KsNativeAd ksNativeAd = thirdAdOptional.get();
                    return Optional.of(new KwadInternalBiddingAd() {
                        @Override
                        public int getECPM() {
                            return ksNativeAd.getECPM();
                        }

                        @Override
                        public void setBidEcpm(int ecpm) {
                            ksNativeAd.setBidEcpm(ecpm);
                        }
                    });
                }
                return Optional.absent();
            }
        }, new KwadAdBidding.Logger(StringDecoder.decode("")));
    }

    @NonNull
    public static KwadAdBidding ofKsDrawAd(@NonNull final AdHolder<KsDrawAd> thirdAdProvider) {
        return of(new AdHolder<KwadInternalBiddingAd>() {
            @NonNull
            @Override
            public Optional<KwadInternalBiddingAd> get() {
                final Optional<KsDrawAd> thirdAdOptional = thirdAdProvider.get();
                if (thirdAdOptional.isPresent()) {
                    final KsDrawAd ksDrawAd = thirdAdOptional.get();
                    return Optional.of(new KwadInternalBiddingAd() {
                        @Override
                        public int getECPM() {
                            return ksDrawAd.getECPM();
                        }

                        @Override
                        public void setBidEcpm(int ecpm) {
                            ksDrawAd.setBidEcpm(ecpm);
                        }
                    });
                }
                return Optional.absent();
            }
        }, new KwadAdBidding.Logger(StringDecoder.decode("")));
    }

    @NonNull
    public static KwadAdBidding ofKsInterstitialAd(@NonNull final AdHolder<KsInterstitialAd> thirdAdProvider) {
        return of(new AdHolder<KwadInternalBiddingAd>() {
            @NonNull
            @Override
            public Optional<KwadInternalBiddingAd> get() {
                final Optional<KsInterstitialAd> thirdAdOptional = thirdAdProvider.get();
                if (thirdAdOptional.isPresent()) {
                    final KsInterstitialAd ksInterstitialAd = thirdAdOptional.get();
                    return Optional.of(new KwadInternalBiddingAd() {
                        @Override
                        public int getECPM() {
                            return ksInterstitialAd.getECPM();
                        }

                        @Override
                        public void setBidEcpm(int ecpm) {
                            ksInterstitialAd.setBidEcpm(ecpm);
                        }
                    });
                }
                return Optional.absent();
            }
        }, new KwadAdBidding.Logger(StringDecoder.decode("")));
    }

    @NonNull
    public static KwadAdBidding ofKsFullScreenVideoAd(@NonNull final AdHolder<KsFullScreenVideoAd> thirdAdProvider) {
        return of(new AdHolder<KwadInternalBiddingAd>() {
            @NonNull
            @Override
            public Optional<KwadInternalBiddingAd> get() {
                final Optional<KsFullScreenVideoAd> thirdAdOptional = thirdAdProvider.get();
                if (thirdAdOptional.isPresent()) {
                    final KsFullScreenVideoAd ksFullScreenVideoAd = thirdAdOptional.get();
                    return Optional.of(new KwadInternalBiddingAd() {
                        @Override
                        public int getECPM() {
                            return ksFullScreenVideoAd.getECPM();
                        }

                        @Override
                        public void setBidEcpm(int ecpm) {
                            ksFullScreenVideoAd.setBidEcpm(ecpm);
                        }
                    });
                }
                return Optional.absent();
            }
        }, new KwadAdBidding.Logger(StringDecoder.decode("")));
    }

    @NonNull
    public static KwadAdBidding ofKsFeedAd(@NonNull final AdHolder<KsFeedAd> thirdAdProvider) {
        return of(new AdHolder<KwadInternalBiddingAd>() {
            @NonNull
            @Override
            public Optional<KwadInternalBiddingAd> get() {
                final Optional<KsFeedAd> thirdAdOptional = thirdAdProvider.get();
                if (thirdAdOptional.isPresent()) {
                    final KsFeedAd ksFeedAd = thirdAdOptional.get();
                    return Optional.of(new KwadInternalBiddingAd() {
                        @Override
                        public int getECPM() {
                            return ksFeedAd.getECPM();
                        }

                        @Override
                        public void setBidEcpm(int ecpm) {
                            ksFeedAd.setBidEcpm(ecpm);
                        }
                    });
                }
                return Optional.absent();
            }
        }, new KwadAdBidding.Logger(StringDecoder.decode("")));
    }


    @NonNull
    public abstract Optional<Integer> eCPM();

    public abstract void biddingSucceed(int highestLossPrice);

    // Passes the reported price (0 if none) on when this ad matches the bidding result item
    public final void processBiddingResult(@NonNull final ResultCallback.BiddingResult biddingResult, @NonNull final BaseAd<?> thisAd) {
        final Optional<BiddingResult.BidResultItem> resultItemOptional = biddingResult.getTopItem();
        if (resultItemOptional.isPresent()) {
            final BiddingResult.BidResultItem resultItem = resultItemOptional.get();
            if (resultItem.matches(thisAd)) {
                biddingSucceed(resultItem.getPrice().or(0));
            }
        }
    }
}
