package ad.nativead;

import ad.splash.base.SplashAdInfo;

/**
 * An ad request; besides SplashAdInfo it keeps the price that the network reported for the filled ad:
 * the mediation SDK's pre-bid eCPM, or the network's eCPM level; and whether a draw ad is to fill the
 * screen.
 */
public class NativeRequestParameter  extends SplashAdInfo {

    public String preEcpm;

    public String ecpmLevel;

    public boolean fullScreen;
}
