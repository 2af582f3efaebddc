/*
 * Two-input filter that pairs the incoming texture (slot 0) with a bitmap asset texture (slot 1,
 * registered as this node) and draws them with the shader from TextTable.plainKey. The bitmap is
 * shared per asset name through BitmapCache. Its GL texture is uploaded on the first
 * onTextureReady and freed in destroy, with a textureId of 0 meaning no texture exists.
 */
package app.gl.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import app.bitmap.BitmapCache;
import app.bitmap.ResourceLoader;
import app.bitmap.TextTable;
import fx.gpu.core.filter.MultiInputFilter;
import fx.gpu.core.source.TextureSource;
import fx.gpu.core.util.TextureUtils;

public class PlainBitmapSprite extends MultiInputFilter {

    public int textureId;
    public Bitmap bitmap;

    public PlainBitmapSprite(Context ctx, String asset) {
        super(2);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // Decodes only on a cache miss, as RGB_565 without density scaling, then caches the result
        // so other sprites with the same asset reuse it.
        bitmap = BitmapCache.getInstance().get(asset);

        if (bitmap == null) {
            bitmap = ResourceLoader.load(ctx, asset, options);
            BitmapCache.getInstance().put(asset, bitmap);
        }

    }

    @Override
    public void destroy() {
        super.destroy();

        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            // Clearing the id lets the next onTextureReady upload a fresh texture.
            textureId = 0;
        }
    }

    @Override
    public String getFragmentShader() {
        return TextTable.plainKey();
    }

    @Override
    public void onTextureReady(int connectorId,
                      TextureSource inputNode,
                      boolean additive) {

        // Re-register the inputs when the first input is missing or has changed
        if (inputs.size() < 2 ||
                !inputNode.equals(inputs.get(0))) {
            clearInputs();
            setInput(inputNode, 0);
            setInput(this, 1);    // sprite
        }

        // Upload sprite bitmap if needed
        if (textureId == 0) {
            textureId = TextureUtils.loadTexture(bitmap);
        }

        // Pass the sprite texture on as coming from this node
        super.onTextureReady(textureId, this, additive);

        // Then pass on the incoming texture
        super.onTextureReady(connectorId, inputNode, additive);
    }
}
