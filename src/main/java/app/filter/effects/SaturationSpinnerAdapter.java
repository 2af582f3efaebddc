package app.filter.effects;

import app.layout.geometry.Matrix1D;
import app.layout.geometry.PiecewiseLinear;

import Util2.functions.function.Callback2;
import Util2.functions.internal.LambdaBase;

public final class SaturationSpinnerAdapter extends LambdaBase<Matrix1D> implements Callback2<Matrix1D> {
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
