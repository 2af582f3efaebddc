/*
 * Lazy factory behind SpiralCache.gallerySpiralLazy; the Lazy runs invoke once and keeps that
 * AdLoader, which the mask map lists under the "Gallery" key.
 */
package app.material.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GalleryAdLoaderProvider extends Lambda<AdLoader> implements Function0<AdLoader> {
    public GalleryAdLoaderProvider() {
        super(0);
    }

    @Override
    public final AdLoader invoke() {
        return new AdLoader(
                1600000,
                "Gallery",
                1600000,
                "Gallery"
        );
    }

    public static final GalleryAdLoaderProvider INSTANCE = new GalleryAdLoaderProvider();
}
