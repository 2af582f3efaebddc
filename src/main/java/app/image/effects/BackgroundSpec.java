/*
 * Adds a mutable float intensity to an ImageLayer whose enable flag, bitmap and bounds come from
 * the constructor.
 */
package app.image.effects;

import android.graphics.Bitmap;
import render.gl.core.util.gl.Bounds;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundSpec extends ImageLayer {
    public float intensity;

    public BackgroundSpec(boolean lut, Bitmap lutBitmap,
                          Bounds rect, float intensity) {
        super(lut, lutBitmap, rect, false, 8, null);
        // This check runs only after super has already received rect, because Java requires the
        // super call first.
        Intrinsics.checkNotNullParameter(rect, "rect");
        this.intensity = intensity;
    }

    public final float getIntensity() {
        return intensity;
    }

    public final void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
