/*
 * Parcelable callback that receives a Context, a list named originalUris and a list of Bitmaps to
 * save.
 */
package app.album.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public interface SaveCallback
        extends Parcelable {
    void saveImages(Context context, ArrayList<String> originalUris, List<Bitmap> imageUris);
}
