/*
 * Holds shared string keys for the adjustment settings and two int kind codes, all as public
 * mutable statics.
 */
package app.effect;

public class EffectKeys {
    public static String saturation = "saturation";
    public static String brightness = "brightness";
    public static String levels = "levels";
    public static String contrast = "contrast";
    public static int KIND_SECOND = 2;
    public static int KIND_FIRST = 1;
}
