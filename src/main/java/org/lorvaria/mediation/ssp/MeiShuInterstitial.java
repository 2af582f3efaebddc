/*
 * Connects an SSP interstitial SDK to the host's custom-network base class. loadAd creates a
 * MeiShuStaticInterstitialAd and calls load on it. The inner class's onHulkAdLoad checks the
 * placement id, builds a loader with extra config when some is stored, and starts the load. On
 * success it stores the ad, marks it loaded, reports success, copies offer text into the ad
 * parameters and maps click, impression and close events to notify callbacks. On failure it clears
 * the flag and reports a mapped error. The bid price is read from whichever SDK ad is stored at
 * that moment.
 */
package org.lorvaria.mediation.ssp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.init.MeiShuInit;
import org.lorvaria.ssplib.IInterstitialAd;
import org.lorvaria.ssplib.IInterstitialAdEventListener;
import org.lorvaria.ssplib.IInterstitialAdLoadListener;
import org.lorvaria.ssplib.SspInterstitialAd;
import org.lorvaria.ssplib.SspInterstitialAdLoader;

import app.ad.core.style.AdStyle;
import app.adblock.config.KeyValueConfig;
import ad.interstitial.base.BaseInterstitialAd;
import ad.interstitial.base.AdInteractionListener;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.host.AdSourceLite;
import app.ads.core.bidding.Bidding;
import app.cache.util.StringUtils;

import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class MeiShuInterstitial extends BaseCustomNetWork<AdSourceLite, AdInteractionListener> {

    public static final boolean DEBUG = false;
    /**
     * This holds the object from the most recent loadAd call, and destroy() acts on it.
     */
    public MeiShuStaticInterstitialAd interstitialAd;
    public static final String TAG = StringDecoder.decode("LA9QBgUUI1chCBMZTTwZCAtV");

    @Override
    public void destroy() {
        // The null check lets destroy run safely before any loadAd call.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("EhlJZA==");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("EhlJ");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        MeiShuInit.getInstance(context).initSsp();
    }

    @Override
    public boolean isSupport() {
        try {
            // The check succeeds only if the SDK class named by the decoded string can be loaded.
            // Any Throwable, such as ClassNotFoundException or a linkage error, makes isSupport
            // return false.
            Class<?> aClass = Class.forName(
                    StringDecoder.decode("DhheewUUBlJ7HhIaVTwPTzlKJSQPHlwnHhUDTTwMDStdGQIADlwn"));
            if (aClass != null) {
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdSourceLite adSourceLite,
            AdInteractionListener adInteractionListener) {
        // Each call replaces the stored ad object, so later destroy() calls reach only this one.
        interstitialAd = new MeiShuStaticInterstitialAd(context, adSourceLite,
                adInteractionListener);
        interstitialAd.load();
    }

    public static class MeiShuStaticInterstitialAd extends BaseInterstitialAd<IInterstitialAd> {

        /**
         * The loader is created in onHulkAdLoad, so it stays null if no load starts or the
         * placement id is empty.
         */
        public SspInterstitialAdLoader interstitialAdLoader;
        /**
         * The SDK ad is set only in loadSuccess. Both show() and the bidding supplier read it from
         * here.
         */
        public IInterstitialAd interstitialAd;

        /**
         * This flag is false until loadSuccess sets it true, and loadFail sets it false again.
         */
        public boolean isLoaded;
        public Context mContext;

        public MeiShuStaticInterstitialAd(Context context,
                AdSourceLite adSourcePosition, AdInteractionListener adInteractionListener) {
            super(context, adSourcePosition, adInteractionListener);
            mContext = context;
        }

        @Override
        public BaseInterstitialAd<IInterstitialAd> onHulkAdSucceed(IInterstitialAd ad) {
            // The SDK's expiry in milliseconds is copied into the shared parameters for the cache
            // layer.
            mBaseAdParameter.cacheExpireMs = ad.getExpireTimeMills();
            return this;
        }

        @Override
        public long getExpiredTime() {
            return 0;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public void setContentAd(IInterstitialAd nativeInfoArrayList) {

        }

        @Override
        public void onHulkAdDestroy() {
            // The loader may be null if destroy comes before onHulkAdLoad, or after a load that
            // failed the placement-id check.
            if (interstitialAdLoader != null) {
                interstitialAdLoader.destroy();
            }
        }

        @Override
        public void onHulkAdLoad() {
            // TextUtils.isEmpty is true for both null and "". Either case fails with
            // PLACEMENT_ID_EMPTY and creates no loader.
            if (TextUtils.isEmpty(getPlacementId())) {
                final AdErrorCode placementIdEmpty = AdErrorCode.PLACEMENT_ID_EMPTY;
                final NameValuePair error = new NameValuePair(placementIdEmpty.code,
                        placementIdEmpty.message);
                fail(error, error.name);
                return;
            }
            // Extra config is looked up by placement id. An empty or missing value selects the
            // constructor without it.
            String extraConfig = KeyValueConfig.getInstance(mContext).getValue(getPlacementId());
            if (TextUtils.isEmpty(extraConfig)) {
                interstitialAdLoader = new SspInterstitialAdLoader(mContext, mBaseAdParameter.adPositionId,
                        getPlacementId());
            } else {
                interstitialAdLoader = new SspInterstitialAdLoader(mContext, mBaseAdParameter.adPositionId,
                        getPlacementId(), extraConfig);
            }
            // The loader has to be assigned by now, because loadInterstitial calls load on it
            // without a null check.
            loadInterstitial();
        }

        @Override
        public boolean onHulkAdError(NameValuePair error) {
            return false;
        }

        private void loadInterstitial() {
            interstitialAdLoader.load(new IInterstitialAdLoadListener() {
                @Override
                public void loadSuccess(SspInterstitialAd ad) {
                    // The flag and the ad are stored before succeed, so anything succeed triggers
                    // already sees the ad as loaded and finds a price for bidding.
                    isLoaded = true;
                    interstitialAd = ad;
                    succeed(ad);
                    // Offer fields are copied only when the parameters and the offer both exist.
                    // Note that adUnitId receives the main image URL.
                    if (mBaseAdParameter != null && ad.getMSspAdOffer() != null) {
                        mBaseAdParameter.title = ad.getMSspAdOffer().getAdTitle();
                        mBaseAdParameter.adDescription = ad.getMSspAdOffer().getAdDescription();
                        mBaseAdParameter.adUnitId = ad.getMSspAdOffer().getAdMainImageUrl();
                    }
                    // SDK click, impression and close events are forwarded to the base class's
                    // notify methods.
                    ad.setAdEventListener(new IInterstitialAdEventListener() {
                        @Override
                        public void onClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onImpression() {
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onClose() {
                            notifyAdDismissed();
                        }
                    });
                }

                @Override
                public void loadFail(String reason, int errorCode) {
                    isLoaded = false;
                    // The error comes from MeiShuInit mapping the code and reason. The message
                    // joins the error code and reason with short decoded delimiters and is
                    // formatted with sourceTypeTag.
                    fail(
                            MeiShuInit.getErrorCode(errorCode, reason),
                            StringUtils.format(sourceTypeTag, new StringBuilder(StringDecoder.decode("SQ==")).append(errorCode).append(StringDecoder.decode("TQ=="))
                                    .append(reason).append(
                                    StringDecoder.decode("SA==")).toString()));
                }
            });
        }

        /**
         * Method to check whether the loaded ad is available to show or not. If it can be shown,
         * the return value is true, otherwise false
         */
        @Override
        public boolean isAdLoaded() {
            return isLoaded;
        }

        /**
         * Call this function when you want to show interstitial ad
         */
        @Override
        public void show() {
            // Callers must check isAdLoaded first, since interstitialAd stays null until
            // loadSuccess.
            notifyCallShowAd();
            interstitialAd.show();
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            // This returns absent until an SDK ad is stored, because the supplier below wraps a
            // null field.
            return bidding.eCPM();
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        /**
         * The lambda reads the field each time it is called rather than capturing it, so the price
         * reflects the ad after loading and not the null value it had during construction.
         */
        public final MeiShuAdBidding bidding = MeiShuAdBidding.of(
                () -> Optional.fromNullable(interstitialAd),
                new MeiShuAdBidding.Logger(StringDecoder.decode("KARNMB8SHlAhBAAG")));

        @Override
        public void onReceive(@NonNull Bidding.BiddingResult result) {
            // This ad is passed in as the one the auction result is matched against.
            bidding.processBiddingResult(result, this);
        }
    }


}
