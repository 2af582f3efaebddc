/*
 * Immutable value holding a result type code, an optional bitmap and a path, with equality,
 * hashing and a text form built over all three fields.
 */
package album.bucket.ui;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CropCompressResult {
    public final int type;
    public final Bitmap bmp;
    public final String path;

    public final int getType() {
        return this.type;
    }

    public final String getPath() {
        return this.path;
    }

    /**
     * Returns the bitmap as the second component, matching the constructor's parameter order.
     */
    public final Bitmap component2() {
        return this.bmp;
    }

    public CropCompressResult(int type, Bitmap bmp, String path) {
        
        super();
        // path must be non-null, while bmp may be null.
        Intrinsics.checkNotNullParameter(path, "path");
        this.type = type;
        this.bmp = bmp;
        this.path = path;
    }


    // Default-arguments constructor: mask bit 2 defaults bmp to null, bit 4 defaults path to "".
    public CropCompressResult(int type, Bitmap bmp, String path, int mask, DefaultConstructorMarker marker) {
        this(type, (mask & 2) != 0 ? null : bmp, (mask & 4) != 0 ? "" : path);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CropCompressResult)) {
            return false;
        } else {
            CropCompressResult that = (CropCompressResult)other;

            // Fields are compared in the order type, bmp, path, stopping at the first mismatch.
            // Bitmaps are compared through their own equals.
            return this.type != that.type ? false : (!Intrinsics.areEqual(this.bmp, that.bmp) ? false : !Intrinsics.areEqual(this.path, that.path) ? false : true);
        }
    }

    public int hashCode() {
        int typeHash = this.type * 31;
        Bitmap bitmap = this.bmp;
        int bitmapHash;
        if (bitmap != null) {
            bitmapHash = bitmap.hashCode();
        } else {
            bitmapHash = 0;
        }

        // The hash folds the fields in constructor order with a factor of 31. For example, type 1
        // with a null bitmap gives (31 + 0) * 31 + path.hashCode().
        return (typeHash + bitmapHash) * 31 + this.path.hashCode();
    }

    public String toString() {
        int typeValue = this.type;
        Bitmap bitmap = this.bmp;
        String pathValue = this.path;
        return "CropCompressResult(type=" + typeValue + ", bmp=" + bitmap + ", path=" + pathValue + ')';
    }
}
