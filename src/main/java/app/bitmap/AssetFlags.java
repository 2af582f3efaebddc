/*
 * Holds a single mutable, globally shared on/off switch that starts as true.
 */
package app.bitmap;

public class AssetFlags {
    public static boolean enabled = true;
}
