/*
 * Blends a named bitmap onto the incoming frame as a second shader input. The constructor takes
 * the bitmap from BitmapCache, or loads and caches it on a miss. The bitmap becomes a GL texture
 * lazily on the first onTextureReady, and destroy deletes that texture. The opacity given at
 * construction is baked into the fragment shader source.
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
 * 贴图滤镜
 */
public class BitmapTextureFilter extends SeekBarAdjuster {
    public int textureId;
    public Bitmap bitmap;
    public float opacity;

    public BitmapTextureFilter(Context context, String picName, int opacity) {
        super(2);

        // RGB_565 with no density scaling; these options matter only on a cache miss, since a
        // cached bitmap is reused as stored.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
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
        return TextTable.getBitmapShader(opacity);
    }

    @Override
    public void onTextureReady(int textureId, BaseFilter prevFilter, boolean update) {
        // input 0 is the incoming source, input 1 is this filter's own bitmap
        if (mAttachedFilters.size() < 2 || !prevFilter.equals(mAttachedFilters.get(0))) {
            clearInputLocations();
            registerInputLocation(prevFilter, 0);
            registerInputLocation(this, 1);
        }
        // a texture id of zero means "not yet uploaded"; the upload happens here during rendering,
        // where a GL context is current, rather than in the constructor.
        if (this.textureId == 0) {
            this.textureId = TextureUtils.loadTexture(bitmap);
        }
        // the overlay texture is delivered first with this filter as sender, then the source
        // texture with prevFilter, matching slots 1 and 0.
        super.onTextureReady(this.textureId, this, update);
        super.onTextureReady(textureId, prevFilter, update);
    }
}
