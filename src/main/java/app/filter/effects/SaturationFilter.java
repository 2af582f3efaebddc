/*
 * Wraps a SaturationShaderFilter and exposes its saturation uniform through setSaturation, which
 * the constructor calls once so the filter starts at the given value.
 */
package app.filter.effects;

import app.gpu.filter.UniformsKt;

import kotlin.LazyKt;

public final class SaturationFilter extends OrientedTextureFilter {
   public final void setSaturation(float saturation) {
      UniformsKt.setUniform(this, saturation, "saturation");
   }

   public SaturationFilter(float saturation) {
      super(new SaturationShaderFilter(), null, 2, null);
      LazyKt.lazy(SaturationSliderMapping.INSTANCE);
      this.setSaturation(saturation);
   }
}
