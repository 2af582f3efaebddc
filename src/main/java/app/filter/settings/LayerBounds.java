/*
 * Owns two independent GroupStyle trees, primary and secondary. Each starts with every flag false
 * and with default sub-objects.
 */
package app.filter.settings;

import kotlin.jvm.internal.Intrinsics;

public final class LayerBounds {
    public GroupStyle primary;
    public GroupStyle secondary;

    public LayerBounds() {
        // Mask 1023 sets all ten bits, so the null arguments are never used and each slot gets a
        // fresh default object.
        primary = new GroupStyle(false, null, null, null, null, null, null, null, null, null, 1023, null);
        secondary = new GroupStyle(false, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    public final GroupStyle getPrimary() {
        return primary;
    }

    /**
     * Rejects null. The group is stored by reference, so later changes the caller makes to it show
     * up here.
     */
    public final void setSecondary(GroupStyle groupStyle) {
        Intrinsics.checkNotNullParameter(groupStyle, "<set-?>");
        secondary = groupStyle;
    }

    public final void setPrimary(GroupStyle groupStyle) {
        Intrinsics.checkNotNullParameter(groupStyle, "<set-?>");
        primary = groupStyle;
    }

    public final GroupStyle getSecondary() {
        return secondary;
    }
}
