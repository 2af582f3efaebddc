/*
 * Holds a bitmap together with two ToneRegion rectangles and passes its enabled flag up to
 * BaseNode.
 */
package app.image.effects;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapOverlay extends BaseNode {
    public Bitmap bitmap;
    public ToneRegion touchRect;
    public ToneRegion showRect;

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final ToneRegion getShowRect() {
        return showRect;
    }

    public final ToneRegion getTouchRect() {
        return touchRect;
    }

    /**
     * Only the two regions are null-checked, so bitmap may be null. The regions have no setters,
     * but because ToneRegion is mutable they can still be changed in place.
     */
    public BitmapOverlay(boolean enabled, Bitmap bitmap, ToneRegion touchRect, ToneRegion showRect) {
        super(enabled);
        Intrinsics.checkNotNullParameter(touchRect, "touchRect");
        Intrinsics.checkNotNullParameter(showRect, "showRect");
        this.bitmap = bitmap;
        this.touchRect = touchRect;
        this.showRect = showRect;
    }
}
