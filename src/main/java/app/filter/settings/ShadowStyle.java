/*
 * Keeps the inherited enabled switch plus eight mutable flags, flagOne to flagEight, set in order
 * from the last eight constructor arguments. flagEight has a getter but no setter, so after
 * construction only a direct field write changes it.
 */
package app.filter.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShadowStyle extends BaseLayerOptions {
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
    public boolean flagFour;
    public boolean flagFive;
    public boolean flagSix;
    public boolean flagSeven;
    public boolean flagEight;

    /**
     * Each of the nine low bits of i defaults its argument to false, from bit 1 for enabled
     * through bit 256 for flagEight, so i = 511 clears everything. The last test is written as ==
     * 0 with its branches swapped, which gives the same result as the others.
     */
    public ShadowStyle(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8, boolean z9, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3, (i & 8) != 0 ? false : z4, (i & 16) != 0 ? false : z5, (i & 32) != 0 ? false : z6, (i & 64) != 0 ? false : z7, (i & 128) != 0 ? false : z8, (i & 256) == 0 ? z9 : false);
    }

    public final boolean getFlagThree() {
        return flagThree;
    }

    public final void setFlagFive(boolean z) {
        flagFive = z;
    }

    public final void setFlagSeven(boolean z) {
        flagSeven = z;
    }

    public final boolean getFlagTwo() {
        return flagTwo;
    }

    public final boolean getFlagSix() {
        return flagSix;
    }

    public final void setFlagThree(boolean z) {
        flagThree = z;
    }

    public final void setFlagSix(boolean z) {
        flagSix = z;
    }

    public final boolean getFlagSeven() {
        return flagSeven;
    }

    public final void setFlagOne(boolean z) {
        flagOne = z;
    }

    public final void setFlagFour(boolean z) {
        flagFour = z;
    }

    public final boolean getFlagFour() {
        return flagFour;
    }

    public final void setFlagTwo(boolean z) {
        flagTwo = z;
    }

    public final boolean getFlagOne() {
        return flagOne;
    }

    public final boolean getFlagEight() {
        return flagEight;
    }

    public final boolean getFlagFive() {
        return flagFive;
    }

    /**
     * The first argument goes to BaseLayerOptions before the eight flags are stored in order.
     */
    public ShadowStyle(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8, boolean z9) {
        super(z);
        flagOne = z2;
        flagTwo = z3;
        flagThree = z4;
        flagFour = z5;
        flagFive = z6;
        flagSix = z7;
        flagSeven = z8;
        flagEight = z9;
    }
}
