package app.image.effects;

import android.graphics.Bitmap;
import render.gl.core.util.gl.Bounds;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class ImageLayer extends BaseNode {

    /**
     * May be null, so readers of getBitmap must handle a missing image.
     */
    public Bitmap bitmap;
    public Bounds rect;
    public boolean lrFlip;

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final boolean getLrFlip() {
        return lrFlip;
    }

    public final void setLrFlip(boolean lrFlip) {
        this.lrFlip = lrFlip;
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

    public ImageLayer(boolean active, Bitmap bitmap, Bounds rect, boolean lrFlip) {
        super(active);
        Intrinsics.checkNotNullParameter(rect, "rect");
        this.bitmap = bitmap;
        this.rect = rect;
        this.lrFlip = lrFlip;
    }

    // Uses default values for the arguments whose bits are set in mask.
    public ImageLayer(boolean active, Bitmap bitmap, Bounds rect, boolean lrFlip, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 defaults active to true, bit 2 leaves the bitmap null, bit 4 builds a fresh
        // Bounds and bit 8 defaults lrFlip to false. For example, mask 6 keeps active and lrFlip
        // but takes a null bitmap and new bounds.
        this((mask & 1) != 0 ? true : active, (mask & 2) != 0 ? (Bitmap)null : bitmap, (mask & 4) != 0 ? new Bounds() : rect, (mask & 8) != 0 ? false : lrFlip);
    }
}
