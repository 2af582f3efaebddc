/*
 * Two-input shader filter that pairs each incoming frame with a bitmap loaded from a path and
 * renders them with TextTable.blendShader. The bitmap comes from BitmapCache, or is loaded as
 * RGB_565 without density scaling and then cached. Its GL texture is uploaded on the first
 * newTextureReady and deleted in destroy.
 */
package app.image.filter.gpu.chain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.bitmap.BitmapCache;
import app.bitmap.ResourceLoader;
import app.bitmap.TextTable;
import render.image.processing.filter.SeekBarAdjuster;
import render.image.processing.gl.TextureUtil;
import render.image.processing.source.TextureSource;

public class TextureFilter extends SeekBarAdjuster
{
   public Bitmap bitmap;
   public int    textureId;

   public TextureFilter(Context context, String path)
   {
      super(2);

      // Create bitmap
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inScaled = false;
      options.inPreferredConfig = Bitmap.Config.RGB_565;

      bitmap = BitmapCache.getInstance().get(path);

      // Only a cache miss loads from resources, and the result is stored for later filters using
      // the same path.
      if (bitmap == null)
      {
         bitmap = ResourceLoader.loadBitmap(context, path, options);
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
         // Clearing the id lets a later frame upload the texture again.
         textureId = 0;
      }
   }

   @Override
   public String getFragmentShader()
   {
      return TextTable.blendShader();
   }

   @Override
   public void newTextureReady(int index, TextureSource next, boolean ends)
   {
      // Slots are re-registered when fewer than two exist or the upstream source changes: the
      // source goes to slot 0 and this filter's bitmap to slot 1.
      if (filterLocations.size() < 2 || !next.equals(filterLocations.get(0)))
      {
         clearRegisteredFilterLocations();
         registerFilterLocation(next, 0);
         registerFilterLocation(this, 1);
      }

      if (textureId == 0)
      {
         // The upload is deferred to here rather than the constructor.
         textureId = TextureUtil.loadTexture(bitmap);
      }

      // The bitmap texture is delivered under this filter's location before the upstream texture.
      super.newTextureReady(textureId, this, ends);
      super.newTextureReady(index, next, ends);
   }
}
