/*
 * Loads a bitmap by path through the shared BitmapCache and draws it as a second input beside
 * whatever source is passed to draw. The GL texture is created lazily on the first draw and
 * deleted in dispose, and textureId 0 means no texture exists.
 */
package app.scene.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.bitmap.BitmapCache;
import app.bitmap.ResourceLoader;
import app.bitmap.TextTable;

import lib.render.gles.filter.MultiInputFilter;
import lib.render.gles.source.TextureSource;
import lib.render.gles.util.TextureUtils;

public class BitmapTexture extends MultiInputFilter {
    public Bitmap bitmap;
    public int textureId;

    public BitmapTexture(Context context, String path) {
        super(2);
        // These options only matter on a cache miss; a cached bitmap is reused as it was first
        // loaded.
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inScaled = false;
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapCache cache = BitmapCache.getInstance();
        bitmap = cache.get(path);
        if (bitmap == null) {
            bitmap = ResourceLoader.loadBitmap(context, path, bitmapOptions);
            cache.put(path, bitmap);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Resetting to 0 makes a later draw upload the bitmap again instead of using a deleted id.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    @Override
    public String getTag() {
        return TextTable.getSharedTag();
    }

    @Override
    public void draw(int fbo, TextureSource node, boolean rebuild) {
        // Incoming source goes to slot 0, this bitmap's texture to slot 1
        if (children.size() < 2 || !node.equals(children.get(0))) {
            clearInputs();
            addChild(node, 0);
            addChild(this, 1);
        }
        // The texture upload waits for the first draw, so constructing this object makes no GL
        // call.
        if(textureId==0){
            textureId=TextureUtils.loadTexture(bitmap);
        }
        super.draw(textureId, this, rebuild);
        super.draw(fbo, node, rebuild);
    }
}
