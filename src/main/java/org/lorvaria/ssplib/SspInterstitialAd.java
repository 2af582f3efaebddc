package org.lorvaria.ssplib;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SspInterstitialAd implements IInterstitialAd {
    public static final String SSP_INTERSTITIAL_PLACEMENT_ID_KEY = StringDecoder.decode("");

    public static final Companion Companion = new Companion(null);

    public final Context context;

    public IInterstitialAdEventListener mEventListener;

    public final SspAdOffer mSspAdOffer;

    public SspInterstitialAd(SspAdOffer sspAdOffer, Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        this.mSspAdOffer = sspAdOffer;
        this.context = context;
    }

    @Override
    public void destroy() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        if (sspAdOffer != null) {
            sspAdOffer.destroy();
        }
        this.mEventListener = null;
    }

    @Override
    public Integer eCPM() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        if (sspAdOffer == null) {
            return null;
        }
        return sspAdOffer.getBiddingPrice();
    }

    @Override
    public String getClickType() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        return String.valueOf(sspAdOffer == null ? null : sspAdOffer.getClickType());
    }

    @Override
    public long getExpireTimeMills() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        Long expireTimeSec = sspAdOffer == null ? null : sspAdOffer.getExpireTimeSec();
        if (expireTimeSec == null) {
            Intrinsics.throwNpe();
        }
        return expireTimeSec.longValue() * 1000;
    }

    public final IInterstitialAdEventListener getMEventListener() {
        return this.mEventListener;
    }

    public final SspAdOffer getMSspAdOffer() {
        return this.mSspAdOffer;
    }

    @Override
    public void setAdEventListener(IInterstitialAdEventListener iInterstitialAdEventListener) {
        Intrinsics.checkNotNullParameter(iInterstitialAdEventListener, StringDecoder.decode(""));
        this.mEventListener = iInterstitialAdEventListener;
    }

    public final void setMEventListener(IInterstitialAdEventListener iInterstitialAdEventListener) {
        this.mEventListener = iInterstitialAdEventListener;
    }

    @Override
    public void show() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        if (sspAdOffer == null) {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            return;
        }
        SspInterstitialAdCacheHelper.INSTANCE.putAd(sspAdOffer.getAdPlacementId(), this);
        try {
            Intent intent = new Intent();
            // Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(SSP_INTERSTITIAL_PLACEMENT_ID_KEY, this.mSspAdOffer.getAdPlacementId());
            intent.setClass(this.context, SspInterstitialActivity.class);
            this.context.startActivity(intent);
        } catch (Exception e) {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
