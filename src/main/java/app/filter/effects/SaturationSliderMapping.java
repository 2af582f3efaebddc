/*
 * Kotlin zero-argument function singleton whose invoke builds an AffineMap via
 * PiecewiseLinear.interpolate over the ranges 0 to 100 and 0 to 2; SaturationFilter hands INSTANCE
 * to LazyKt.lazy.
 */
package app.filter.effects;

import app.layout.geometry.AffineMap;
import app.layout.geometry.PiecewiseLinear;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaturationSliderMapping extends Lambda<AffineMap> implements Function0<AffineMap> {
   public static final SaturationSliderMapping INSTANCE;

   @Override
   public final AffineMap invoke() {
      return PiecewiseLinear.interpolate(0.0F, 100.0F, 0.0F, 2.0F);
   }

   public SaturationSliderMapping() {
      // Arity 0 matches the Function0 interface.
      super(0);
   }

   static {
      SaturationSliderMapping adapter = new SaturationSliderMapping();
      INSTANCE = adapter;
   }
}
