/*
 * Builds a two-branch GPU filter graph. One branch runs the source through a glow, a blur and an
 * AdjustFilter, and the other feeds InputFilter into the blend. A BlendFilter combines both
 * branches and forwards the result to this chain. AssetFlags.enabled picks which glow and blur
 * implementations are used. Targets are wired first, then filters are registered with the
 * ToastUtil base as initial, intermediate or terminal.
 */
package app.image.filter.gpu.adjust;

import android.content.Context;

import app.bitmap.AssetFlags;
import app.effect.EffectKeys;
import app.gl.shader.BlurFilter;
import app.effect.glow.GlowEffect;
import render.image.processing.filter.AdConfigProxy;
import render.image.processing.filter.ToastUtil;
import render.image.processing.filter.blend.BlendFilter;
import render.image.processing.filter.effect.GlowFilter;
import render.image.processing.filter.effect.OffsetBlurFilter;
import render.image.processing.filter.input.InputFilter;

public class AdjustChain extends ToastUtil
{
   public InputFilter        input        = new InputFilter();
   public AdjustFilter       adjustFilter = null;

   public AdjustChain(Context context, String path)
   {
      AdConfigProxy glow     = null;
      AdConfigProxy blur      = null;

      // Both branches assign both variables, so the addTarget calls below never receive null.
      if (AssetFlags.enabled)
      {
         blur      = new BlurFilter(context, 2.0f, 2.0f);
         glow     = new GlowFilter(2, 1.5f, 0.03f);
      }
      else
      {
         blur      = new OffsetBlurFilter(-2.0f, 1);
         glow     = new GlowEffect(2, 0.5f, 0.03f);
      }

      adjustFilter = new AdjustFilter(context, path);
      // Through setParameter this gives brightness 0.06 * 6 - 0.3 = 0.06.
      adjustFilter.setParameter(EffectKeys.BRIGHTNESS,   6.0f);

      glow.addTarget(blur);
      blur.addTarget(adjustFilter);

      BlendFilter output          = new BlendFilter();
      adjustFilter.addTarget(output);
      input.addTarget(output);

      output.addTarget(this);
      // The adjusted branch is pinned to blend slot 0 and the InputFilter branch to slot 1.
      output.registerFilterLocation(adjustFilter, 0);
      output.registerFilterLocation(input,        1);

      // Register initial filters
      this.registerInitialFilter(glow);
      // Glow and input are both initial filters, so the source enters each branch separately.
      this.registerInitialFilter(input);

      this.registerFilter(blur);
      this.registerFilter(adjustFilter);
      this.registerTerminalFilter(output);
   }
}
