/*
 * Process-wide static slots for one ItemParcel and one Bitmap, reached through INSTANCE; each
 * setter overwrites the previous value, and each value stays null until first set and then stays
 * until replaced.
 */
package app.font;

import android.graphics.Bitmap;

import app.camera.core.ui.data.model.ItemParcel;

public final class ImageHolder {

    public static final ImageHolder INSTANCE = new ImageHolder();

    public static ItemParcel item;
    public static Bitmap bitmap;


    public final ItemParcel getItem() {
        return item;
    }

    public final void setBitmap(Bitmap bitmap) {
        ImageHolder.bitmap = bitmap;
    }

    public final void setItem(ItemParcel item) {
        ImageHolder.item = item;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }
}
