/*
 * Holds a NativeAdHolder together with an integer index, both public and mutable. The getters
 * return the fields directly, and toString prints both in the form NativeAdBean(index=3,
 * nativeAd=...).
 */
package app.ad.bean;

import app.ad.adapter.loader.NativeAdHolder;
import ads.cache2.NativeAdRecyclerHelper;

public final class NativeAdBean {
    public int index;
    public NativeAdHolder nativeAd;

    public NativeAdBean(int i, NativeAdHolder nativeAdHolder) {
        this.index = i;
        this.nativeAd = nativeAdHolder;
        // Default display mode; the value is not stored.
        NativeAdRecyclerHelper.DisplayMode displayMode = NativeAdRecyclerHelper.DisplayMode.FLOW;
    }

    public final NativeAdHolder getNativeAd() {
        return this.nativeAd;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setDisplayMode(NativeAdRecyclerHelper.DisplayMode displayMode) {
    }

    public String toString() {
        return "NativeAdBean(index=" + this.index + ", nativeAd=" + this.nativeAd + ')';
    }
}
