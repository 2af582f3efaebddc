/*
 * Two-input filter that overlays a bitmap asset on the incoming texture: slot 0 is the upstream
 * node, and slot 1 is this sprite itself, carrying the bitmap uploaded as a GL texture. The bitmap
 * is loaded once per asset name through the shared BitmapCache. The texture is created lazily on
 * the first onTextureReady and deleted in destroy.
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

public class BitmapSprite extends MultiInputFilter {

    public int textureId;
    public Bitmap bitmap;
    /**
     * Holds the constructor's width argument, which is formatted into the fragment shader source.
     */
    public float alpha;

    public BitmapSprite(Context ctx, String asset, int width) {
        super(2);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // A cache hit reuses the decoded bitmap; a miss decodes it as RGB_565 without density
        // scaling and stores it for later sprites with the same asset.
        bitmap = BitmapCache.getInstance().get(asset);

        if (bitmap == null) {
            bitmap = ResourceLoader.load(ctx, asset, options);
            BitmapCache.getInstance().put(asset, bitmap);
        }

        alpha = width;

    }

    @Override
    public void destroy() {
        super.destroy();

        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            // Resetting to 0 makes a later onTextureReady upload the bitmap again.
            textureId = 0;
        }
    }

    @Override
    public String getFragmentShader() {
        return TextTable.formatFloat24(alpha);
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
