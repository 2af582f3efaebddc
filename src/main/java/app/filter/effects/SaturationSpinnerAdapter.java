package app.filter.effects;

import app.layout.geometry.Matrix1D;
import app.layout.geometry.PiecewiseLinear;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaturationSpinnerAdapter extends Lambda<Matrix1D> implements Function0<Matrix1D> {
   public static final SaturationSpinnerAdapter INSTANCE;

   @Override
   public final Matrix1D invoke() {
      // Maps slider 0..100 linearly to saturation 0..2; 50 gives 1.0, 0 gives 0 at the low end.
      return PiecewiseLinear.create(0.0F, 100.0F, 0.0F, 2.0F);
   }

   public SaturationSpinnerAdapter() {
      super(0);
   }

   static {
      SaturationSpinnerAdapter adapter = new SaturationSpinnerAdapter();
      INSTANCE = adapter;
   }
}
