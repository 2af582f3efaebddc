/*
 * Holds two flags that have getters but no setters, so they keep their constructor values unless
 * the public fields are written directly.
 */
package app.filter.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FrameStyle {
    public boolean first;
    public boolean second;

    public FrameStyle(boolean z, boolean z2) {
        this.first = z;
        this.second = z2;
    }

    public final boolean getFirst() {
        return this.first;
    }

    public final boolean getSecond() {
        return this.second;
    }

    /**
     * Bit 1 of i defaults first and bit 2 defaults second to false; 3 clears both.
     */
    public FrameStyle(boolean z, boolean z2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2);
    }
}
