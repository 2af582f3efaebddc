/*
 * Builds the fixed "Original" EffectMaterial each time invoke runs; SpiralCache hands INSTANCE to
 * a lazy, so in practice the item is created once and then shared.
 */
package app.material.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OriginalAdLoaderProvider extends Lambda<EffectMaterial> implements Function0<EffectMaterial> {

    public OriginalAdLoaderProvider() {
        super(0);
    }

    @Override
    public final EffectMaterial invoke() {
        return new EffectMaterial(1600000, "Original", 1600000, "Original");
    }

    public static final OriginalAdLoaderProvider INSTANCE = new OriginalAdLoaderProvider();
}
