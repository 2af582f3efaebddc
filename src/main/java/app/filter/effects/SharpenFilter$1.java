/*
 * Zero-argument lambda singleton that builds an AffineMap from PiecewiseLinear.interpolate with
 * fixed bounds, for SharpenFilter's lazy delegate.
 */
package app.filter.effects;

import app.layout.geometry.AffineMap;
import app.layout.geometry.PiecewiseLinear;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SharpenFilter$1 extends Lambda<AffineMap> implements Function0<AffineMap> {
    public static final SharpenFilter$1 INSTANCE = new SharpenFilter$1();

    @Override
    public final AffineMap invoke() {
        return PiecewiseLinear.interpolate(0.0F, 100.0F, -2.0F, 2.0F);
    }

    public SharpenFilter$1() {
        // Arity 0 matches the Function0 interface.
        super(0);
    }
}
