package app.layout.geometry;

/**
 * Ordinal lookup table for switches over {@link VerticalAlign}.
 */
public final class VerticalAlignSwitchMap {
    public static final int[] $SwitchMap$app$layout$geometry$VerticalAlign;

    static {
        // Each VerticalAlign ordinal maps to a 1-based case number; constants not listed stay 0.
        int[] mapping = new int[VerticalAlign.values().length];
        mapping[VerticalAlign.top.ordinal()] = 1;
        mapping[VerticalAlign.center.ordinal()] = 2;
        mapping[VerticalAlign.bottom.ordinal()] = 3;
        $SwitchMap$app$layout$geometry$VerticalAlign = mapping;
    }
}
