/*
 * Keeps the inherited enabled switch plus two mutable flags. It is built either directly or
 * through the defaults constructor.
 */
package app.filter.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BorderStyle extends BaseLayerOptions {
    public boolean flagOne;
    public boolean flagTwo;

    /**
     * Each set bit of i replaces its argument with false: i = 7 defaults all three, while i = 2
     * defaults only z2 and keeps z and z3.
     */
    public BorderStyle(boolean z, boolean z2, boolean z3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3);
    }

    public final boolean getFlagOne() {
        return flagOne;
    }

    public final boolean getFlagTwo() {
        return flagTwo;
    }

    public final void setFlagOne(boolean z) {
        flagOne = z;
    }

    public final void setFlagTwo(boolean z) {
        flagTwo = z;
    }

    public BorderStyle(boolean z, boolean z2, boolean z3) {
        super(z);
        flagOne = z2;
        flagTwo = z3;
    }
}
