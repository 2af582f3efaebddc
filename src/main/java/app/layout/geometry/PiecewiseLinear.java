/*
 * Builds an AffineMap from an input range onto an output range by composing an offset map with a
 * scale-and-offset map. Reversed ranges fail only when assertions are enabled, and an empty output
 * range forces scale 0.
 */
package app.layout.geometry;

import kotlin._Assertions;

/**
 * Builds a linear mapping from one value range onto another.
 */
public final class PiecewiseLinear {

    public static AffineMap interpolate(float inMin, float inMax, float outMin, float outMax) {
        boolean valid = (inMin <= inMax) && (outMin <= outMax);
        if (_Assertions.ENABLED && !valid) {
            throw new AssertionError("Assertion failed");
        }
        float offset = outMin - inMin;
        float scale = (outMax - outMin == 0) ? 0 : (outMax - outMin) / (inMax - inMin);
        return AffineMap.Companion.ofOffset(offset).times(AffineMap.Companion.ofScaleOffset(scale, outMin));
    }
}
