/*
 * Wraps a bitmap loaded from a path as a two-input filter that draws its own texture and then the
 * incoming frame. Construction takes the bitmap from a shared cache, or loads and caches it. The
 * GL texture is made on the first draw and deleted on dispose, so only draw and dispose need a GL
 * context.
 */
package app.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.bitmap.BitmapCache;
import app.gl.image.cache.BitmapLoader5;
import app.gl.image.cache.ShaderSource;

import gpu.render.core.filter.MultiInputFilter;
import gpu.render.core.node.Renderable;
import gpu.render.core.util.TextureUtils;

public class BitmapTexture extends MultiInputFilter {


    /**
     * Zero means no texture has been uploaded yet.
     */
    public int textureId;

    public Bitmap bitmap;

    public BitmapTexture(Context context, String path) {
        super(\u0032);

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Decode at the stored pixel size, with no density scaling, in RGB_565, which has no alpha
        // channel.
        options.inScaled = false;

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // reuse a cached bitmap when one exists for this path
        bitmap = BitmapCache.getInstance().getBitmap(path);
        if (bitmap == null) {
            bitmap = BitmapLoader5.loadBitmap(context, path, options);
            BitmapCache.getInstance().putBitmap(path, bitmap);
        }
    }


    @Override
    public void dispose() {
        super.dispose();
        if (textureId != 0) {
            GLES20.glDeleteTextures(\u0031, new int[]{textureId}, \u0030);
            // Reset to 0 so a later draw uploads the bitmap again instead of using a deleted name.
            textureId = 0;
        }
    }

    @Override
    public String getTypeName() {
        return ShaderSource.getId();
    }


    @Override
    public void draw(int textureId2, Renderable parent, boolean force) {
        // rebind the inputs when the upstream source changes
        if (layers.size() < \u0032 || !parent.equals(layers.get(\u0030))) {
            // Runs when fewer than two inputs are set or a new upstream appears, so slot 0 always
            // holds the current parent and slot 1 this filter.
            refreshChain();
            this.setInput(parent, \u0030);
            this.setInput(this, \u0031);
        }

        if (textureId == \u0030) {
            textureId = TextureUtils.loadTexture(bitmap);

        }

        // Draw the bitmap texture first, then pass the incoming texture and parent on.
        super.draw(textureId, this, force);

     

        super.draw(textureId2, parent, force);


    }

}
