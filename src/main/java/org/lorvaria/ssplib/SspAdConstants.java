package org.lorvaria.ssplib;

public final class SspAdConstants {

    /** The ad types of an SSP offer: what it is requested as, and a video when its media is one. */
    public enum AD_TYPE {
        NATIVE_IMAGE,
        NATIVE_VIDEO,
        INTERSTITIAL_IMAGE,
        INTERSTITIAL_VIDEO
    }
}
