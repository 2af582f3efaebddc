package app.photo.base.ui.ad;

import android.content.Context;

import ads.cache2.NativeAdContainer2;

/**
 * Warms the native ad cache of a scene before a page that shows it opens.
 */
public final class AdPreloader {
    private AdPreloader() {
    }

    public static void preload(Context context, int sceneIndex) {
        NativeAdContainer2.preloadAd(sceneIndex);
    }
}
