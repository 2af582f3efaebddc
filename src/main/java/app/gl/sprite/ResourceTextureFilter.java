/*
 * Overlays a named bitmap onto the incoming frame as a second shader input, using TextTable's
 * texture shader with the given opacity. The constructor takes the bitmap from BitmapCache, or
 * loads and caches it on a miss. The GL texture is created on the first onTextureReady and deleted
 * in destroy, so the same instance can upload again afterwards.
 */
package app.gl.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import app.bitmap.BitmapCache;
import app.bitmap.ResourceLoader;
import app.bitmap.TextTable;
import lib.gpu.image.filter.SeekBarAdjuster;
import lib.gpu.image.input.BaseFilter;
import lib.gpu.image.util.TextureUtils;

/**
 * 纹理贴图滤镜
 */
public class ResourceTextureFilter extends SeekBarAdjuster {
    public Bitmap bitmap;
    public int textureId;
    public float opacity;

    public ResourceTextureFilter(Context context, String picName, int opacity) {
        super(2);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        // RGB_565 with no density scaling; these options apply only on a cache miss.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;


        bitmap = BitmapCache.getInstance().get(picName);
        if (bitmap == null) {
            bitmap = ResourceLoader.loadBitmap(context, picName, opt);
            BitmapCache.getInstance().put(picName, bitmap);
        }
        this.opacity = opacity;

    }

    @Override
    public void destroy() {
        super.destroy();
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }


    @Override
    public String getFragmentShader() {
        return TextTable.getTextureShader(opacity);
    }

    @Override
    public void onTextureReady(int textureId, BaseFilter prevFilter, boolean update) {
        // input 0 is the incoming source, input 1 is this filter's own bitmap
        if (mAttachedFilters.size() < 2 || !prevFilter.equals(mAttachedFilters.get(0))) {
            clearInputLocations();
            registerInputLocation(prevFilter, 0);
            registerInputLocation(this, 1);
        }
        // zero marks "not uploaded"; the upload waits for rendering, where a GL context is
        // current.
        if (this.textureId == 0) {
            this.textureId = TextureUtils.loadTexture(bitmap);
        }
        // the overlay is sent first as this filter's own input, then the source from prevFilter.
        super.onTextureReady(this.textureId, this, update);
        super.onTextureReady(textureId, prevFilter, update);
    }
}
