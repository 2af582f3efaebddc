/*
 * Builds a fixed GPU filter graph. The source passes through a colour adjustment, a glow, a bloom,
 * a Gaussian blur and a TextureFilter. A BlendFilter combines that result with the InputFilter
 * branch and sends it to this chain. Targets are wired first, then each filter is registered with
 * the ToastUtil base as initial, intermediate or terminal.
 */
package app.image.filter.gpu.chain;

import android.content.Context;

import app.gl.shader.BlurFilter;
import app.gl.sprite.ColorAdjustFilter;
import render.image.processing.filter.ToastUtil;
import render.image.processing.filter.blend.BlendFilter;
import render.image.processing.filter.bloom.BloomFilter;
import render.image.processing.filter.effect.GlowFilter;
import render.image.processing.filter.input.InputFilter;

public class FilterChain extends ToastUtil
{
   public InputFilter       input       = new InputFilter();
   public ColorAdjustFilter colorAdjust = new ColorAdjustFilter();

   public FilterChain(Context context)
   {
      colorAdjust.setContrast(1.4f);
      colorAdjust.setBrightness(-0.05f);

      GlowFilter    vignette      = new GlowFilter(1, 4.0f, 0.03f);
      // The path is passed unchanged to TextureFilter, which looks it up in BitmapCache before
      // loading it.
      TextureFilter textureFilter = new TextureFilter(context, "NCTczRCZc");
      BlurFilter    gaussianBlur  = new BlurFilter(context, 2.0f, 2.0f);
      BloomFilter   bloom         = new BloomFilter(2, 2.0f);

      // These addTarget links set the processing order: colorAdjust, glow, bloom, blur, then
      // texture.
      colorAdjust.addTarget(vignette);
      vignette.addTarget(bloom);
      bloom.addTarget(gaussianBlur);
      gaussianBlur.addTarget(textureFilter);

      BlendFilter output = new BlendFilter();
      textureFilter.addTarget(output);
      input.addTarget(output);

      output.addTarget(this);
      // Slot 0 takes the processed branch and slot 1 the InputFilter branch.
      output.registerFilterLocation(textureFilter, 0);
      output.registerFilterLocation(input, 1);

      // Register initial filters
      this.registerInitialFilter(colorAdjust);
      // Both colorAdjust and input are initial filters, so the source feeds each branch.
      this.registerInitialFilter(input);

      this.registerFilter(vignette);
      this.registerFilter(gaussianBlur);
      this.registerFilter(bloom);

      this.registerFilter(textureFilter);
      this.registerTerminalFilter(output);
   }
}
