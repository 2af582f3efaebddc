package app.image.effects;

import android.graphics.Bitmap;
import render.gl.core.util.gl.Bounds;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class ImageLayer extends StringUtils {

    /**
     * May be null, so readers of getBitmap must handle a missing image.
     */
    public Bitmap bitmap;
    public Bounds rect;
    public boolean enabled;

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setRect(Bounds rect) {
        // Rect must never be null; bitmap has no such check and may be null.
        Intrinsics.checkNotNullParameter(rect, "<set-?>");
        this.rect = rect;
    }

    public final Bounds getRect() {
        return rect;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ImageLayer(boolean active, Bitmap bitmap, Bounds rect, boolean enabled) {
        super(active);
        Intrinsics.checkNotNullParameter(rect, "rect");
        this.bitmap = bitmap;
        this.rect = rect;
        this.enabled = enabled;
    }

    // Uses default values for the arguments whose bits are set in mask.
    public ImageLayer(boolean active, Bitmap bitmap, Bounds rect, boolean enabled, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 defaults active to true, bit 2 leaves the bitmap null, bit 4 builds a fresh
        // Bounds and bit 8 defaults enabled to false. For example, mask 6 keeps active and enabled
        // but takes a null bitmap and new bounds.
        this((mask & 1) != 0 ? true : active, (mask & 2) != 0 ? (Bitmap)null : bitmap, (mask & 4) != 0 ? new Bounds(null, null, null, null, 15, null) : rect, (mask & 8) != 0 ? false : enabled);
    }
}
