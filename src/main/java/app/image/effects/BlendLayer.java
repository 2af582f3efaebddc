/*
 * Holds a blend mode and an alpha value for a node, passing the active flag to BaseNode. The main
 * constructor and setMode reject a null mode, while alpha is stored without any range check.
 */
package app.image.effects;

import app.gl.render.node.blend.BlendMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BlendLayer extends BaseNode {

    public BlendMode mode;
    public float alpha;

    public final float getAlpha() {
        return this.alpha;
    }

    public final BlendMode getMode() {
        return this.mode;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final void setMode(BlendMode mode) {
        Intrinsics.checkNotNullParameter(mode, "<set-?>");
        this.mode = mode;
    }

    public BlendLayer(boolean active, BlendMode mode, float alpha) {
        super(active);
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.mode = mode;
        this.alpha = alpha;
    }

    // Uses default values for the arguments whose bits are set in mask.
    public BlendLayer(boolean active, BlendMode mode, float alpha, int mask, DefaultConstructorMarker marker) {
        // Bit 1 defaults active to true, bit 2 defaults mode to BlendMode.Normal and bit 4
        // defaults alpha to 1.0. For example, mask 5 keeps the given mode but takes active true
        // and alpha 1.0.
        this((mask & 1) != 0 ? true : active, (mask & 2) != 0 ? BlendMode.Normal : mode, (mask & 4) != 0 ? 1.0F : alpha);
    }
}
