package ad.nativead;

import ad.splash.base.SplashAdInfo;

/**
 * An ad request; besides SplashAdInfo it keeps the price that the network reported for the filled ad:
 * the mediation SDK's pre-bid eCPM, or the network's eCPM level.
 */
public class NativeAdAdapter  extends SplashAdInfo {

    public String preEcpm;

    public String ecpmLevel;
}
