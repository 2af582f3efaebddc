/*
 * Picture style that keeps a fourth flag, extra, in this subclass, while PictureStyle holds the
 * first three. The mask constructor swaps in false defaults, and the plain one forwards the first
 * three flags upward.
 */
package app.filter.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BackgroundStyle extends PictureStyle {
    public boolean extra;

    public BackgroundStyle(boolean z, boolean z2, boolean z3, boolean z4, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3, (i & 8) != 0 ? false : z4);
    }

    public final boolean getExtra() {
        return extra;
    }

    public final void setExtra(boolean z) {
        extra = z;
    }

    public BackgroundStyle(boolean z, boolean z2, boolean z3, boolean z4) {
        // Mask 8 leaves PictureStyle's own fourth flag to its default.
        super(z, z2, z3, false, 8, null);
        extra = z4;
    }
}
