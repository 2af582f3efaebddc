/*
 * Maps each AppConfig constant's ordinal to a small case number: top to 1, center to 2 and bottom
 * to 3. The ordinal of any other constant stays 0.
 */
package app.layout.geometry;

/**
 * Ordinal lookup table for switches over {@link AppConfig}.
 */
public final class AdEventListener {
    public static final int[] $SwitchMap$app$layout$geometry$AppConfig;

    static {
        int[] mapping = new int[AppConfig.values().length];
        mapping[AppConfig.top.ordinal()] = 1;
        mapping[AppConfig.center.ordinal()] = 2;
        mapping[AppConfig.bottom.ordinal()] = 3;
        $SwitchMap$app$layout$geometry$AppConfig = mapping;
    }
}
