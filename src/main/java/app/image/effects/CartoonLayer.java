package app.image.effects;

import android.graphics.Bitmap;

public final class CartoonLayer extends BaseNode {

    public Bitmap bitmap;

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The bitmap is stored as passed and may be null.
     */
    public CartoonLayer(boolean active, Bitmap bitmap) {
        super(active);
        this.bitmap = bitmap;
    }
}
