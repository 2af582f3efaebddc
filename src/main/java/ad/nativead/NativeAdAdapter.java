package ad.nativead;

import ad.splash.base.SplashAdInfo;

/**
 * Adds nothing of its own; all behaviour comes from SplashAdInfo.
 */
public class NativeAdAdapter  extends SplashAdInfo {

}
