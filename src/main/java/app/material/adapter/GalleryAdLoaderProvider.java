/*
 * Supplies, through its shared INSTANCE, the built-in "Gallery" EffectMaterial; invoke builds a
 * new object on every call, so SpiralCache wraps it in a lazy to get one shared item.
 */
package app.material.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GalleryAdLoaderProvider extends Lambda<EffectMaterial> implements Function0<EffectMaterial> {
    public GalleryAdLoaderProvider() {
        super(0);
    }

    @Override
    public final EffectMaterial invoke() {
        return new EffectMaterial(
                1600000,
                "Gallery",
                1600000,
                "Gallery"
        );
    }

    public static final GalleryAdLoaderProvider INSTANCE = new GalleryAdLoaderProvider();
}
