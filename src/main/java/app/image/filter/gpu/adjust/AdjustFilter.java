/*
 * Shader filter that pairs each incoming frame with a bitmap loaded from a path and applies
 * brightness, contrast and saturation uniforms. The bitmap comes from BitmapCache or is loaded
 * once and cached. Its GL texture is created on the first newTextureReady and freed in destroy.
 * setParameter turns slider-style values into uniform values, which passShaderValues uploads after
 * initShaderHandles has fetched their locations.
 */
package app.image.filter.gpu.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.bitmap.BitmapCache;
import app.bitmap.ResourceLoader;
import app.bitmap.TextTable;
import app.effect.EffectKeys;
import render.image.processing.filter.SeekBarAdjuster;
import render.image.processing.gl.TextureUtil;
import render.image.processing.source.TextureSource;

public class AdjustFilter extends SeekBarAdjuster
{
   public int saturationLocation;
   public int contrastLocation;
   public int brightnessLocation;

   /**
    * Passed to TextTable.adjustShader when the fragment shader source is built.
    */
   public float shaderScale;
   public float contrast    = 1.0f;
   public float brightness  = 0.0f;
   public float saturation = 1.0f;

   public Bitmap bitmap;
   public int    textureId;

   public AdjustFilter(Context context, String path)
   {
      // Two inputs match the two slots registered in newTextureReady.
      super(2);

      // Create bitmap
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inScaled = false;
      // RGB_565 drops alpha and stores 2 bytes per pixel.
      options.inPreferredConfig = Bitmap.Config.RGB_565;

      bitmap = BitmapCache.getInstance().get(path);

      if (bitmap == null)
      {
         bitmap = ResourceLoader.loadBitmap(context, path, options);
         // Caching under the path lets later filters built with the same path reuse this bitmap.
         BitmapCache.getInstance().put(path, bitmap);
      }
   }

   @Override
   public void destroy()
   {
      super.destroy();

      // Delete texture
      if (textureId != 0)
      {
         GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
         // Resetting to 0 makes a later newTextureReady upload the texture again.
         textureId = 0;
      }
   }

   public void setParameter(String name, float d)
   {
      // The checks are independent, and a name matching none of the keys leaves all values
      // unchanged.
      if (name.equals(EffectKeys.BRIGHTNESS))
      {
         // d = 0 gives -0.3, d = 5 gives 0 (the default), and d = 10 gives 0.3.
         brightness = 0.06f * d - 0.3f;
      }

      if (name.equals(EffectKeys.SATURATION))
      {
         // d = 5 gives 1.0, the default, and d = 0 gives 0.
         saturation = 0.2f * d;
      }

      if (name.equals(EffectKeys.CONTRAST))
      {
         // d = 5 gives 1.0, the default, and d = 0 gives 0.5.
         contrast = 0.5f + 0.1f * d;
      }
   }

   @Override
   public String getFragmentShader()
   {
      return TextTable.adjustShader(shaderScale);
   }

   @Override
   public void newTextureReady(int index, TextureSource next, boolean ends)
   {
      // Slots are rebuilt when fewer than two exist or a different upstream source arrives: the
      // source goes to slot 0 and this filter's bitmap to slot 1.
      if (filterLocations.size() < 2 || !next.equals(filterLocations.get(0)))
      {
         clearRegisteredFilterLocations();
         registerFilterLocation(next, 0);
         registerFilterLocation(this, 1);
      }

      if (textureId == 0)
      {
         textureId = TextureUtil.loadTexture(bitmap);
      }

      // The bitmap texture is reported under this filter's own location first, then the upstream
      // texture under its source.
      super.newTextureReady(textureId, this, ends);
      super.newTextureReady(index, next, ends);
   }

   @Override
   public void initShaderHandles()
   {
      super.initShaderHandles();

      // Get the uniform locations.
      saturationLocation  = GLES20.glGetUniformLocation(programHandle, "u_Saturation");
      contrastLocation    = GLES20.glGetUniformLocation(programHandle, "u_Contrast");
      brightnessLocation  = GLES20.glGetUniformLocation(programHandle, "u_Brightness");
   }

   @Override
   public void passShaderValues()
   {
      super.passShaderValues();

      // Set uniform values.
      GLES20.glUniform1f(saturationLocation,    saturation);
      GLES20.glUniform1f(contrastLocation,      contrast);
      GLES20.glUniform1f(brightnessLocation,    brightness);
   }
}
