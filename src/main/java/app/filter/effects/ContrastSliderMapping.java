package app.filter.effects;

import app.layout.geometry.AffineMap;
import app.layout.geometry.PiecewiseLinear;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContrastSliderMapping extends Lambda<AffineMap> implements Function0<AffineMap> {
   public static final ContrastSliderMapping INSTANCE;

   @Override
   public final AffineMap invoke() {
      // Maps slider 0..100 linearly to contrast 0.8..1.2; 50 gives 1.0, no change.
      return PiecewiseLinear.interpolate(0.0F, 100.0F, 0.8F, 1.2F);
   }

   public ContrastSliderMapping() {
      super(0);
   }

   static {
      ContrastSliderMapping adapter = new ContrastSliderMapping();
      INSTANCE = adapter;
   }
}
