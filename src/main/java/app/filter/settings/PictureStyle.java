package app.filter.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class PictureStyle extends BaseLayerOptions {
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;

    /**
     * Default-argument bridge: each set bit in i replaces that argument with false, so mask 15
     * yields all four flags false.
     */
    public PictureStyle(boolean z, boolean z2, boolean z3, boolean z4, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3, (i & 8) != 0 ? false : z4);
    }

    public final boolean getFlagOne() {
        return flagOne;
    }

    public final boolean getFlagThree() {
        return flagThree;
    }

    public final void setFlagThree(boolean z) {
        flagThree = z;
    }

    public final void setFlagTwo(boolean z) {
        flagTwo = z;
    }

    public final boolean getFlagTwo() {
        return flagTwo;
    }

    public final void setFlagOne(boolean z) {
        flagOne = z;
    }

    /**
     * Argument order is enabled, then flagOne to flagThree; enabled goes to the base class.
     */
    public PictureStyle(boolean z, boolean z2, boolean z3, boolean z4) {
        super(z);
        flagOne = z2;
        flagTwo = z3;
        flagThree = z4;
    }
}
