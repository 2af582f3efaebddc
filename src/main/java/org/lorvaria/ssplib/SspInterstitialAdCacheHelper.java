package org.lorvaria.ssplib;

import java.util.HashMap;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class SspInterstitialAdCacheHelper {
    public static final SspInterstitialAdCacheHelper INSTANCE = new SspInterstitialAdCacheHelper();

    public static final HashMap<String, SspInterstitialAd> sspAdCacheMap = new HashMap<>();

    public final SspInterstitialAd getAd(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        if (sspAdCacheMap.containsKey(str)) {
            return sspAdCacheMap.remove(str);
        }
        return null;
    }

    public final void putAd(String str, SspInterstitialAd sspInterstitialAd) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(sspInterstitialAd, StringDecoder.decode(""));
        sspAdCacheMap.put(str, sspInterstitialAd);
    }
}
