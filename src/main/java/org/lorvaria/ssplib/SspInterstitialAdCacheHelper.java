package org.lorvaria.ssplib;

import java.util.HashMap;

import app.camera.core.StringDecoder;

import Util2.runtime.checks.Preconditions2;

public final class SspInterstitialAdCacheHelper {
    public static final SspInterstitialAdCacheHelper INSTANCE = new SspInterstitialAdCacheHelper();

    public static final HashMap<String, SspInterstitialAd> sspAdCacheMap = new HashMap<>();

    public final SspInterstitialAd getAd(String str) {
        Preconditions2.checkParameterNotNull(str, StringDecoder.decode(""));
        if (sspAdCacheMap.containsKey(str)) {
            return sspAdCacheMap.remove(str);
        }
        return null;
    }

    public final void putAd(String str, SspInterstitialAd sspInterstitialAd) {
        Preconditions2.checkParameterNotNull(str, StringDecoder.decode(""));
        Preconditions2.checkParameterNotNull(sspInterstitialAd, StringDecoder.decode(""));
        sspAdCacheMap.put(str, sspInterstitialAd);
    }
}
