/*
 * Enumerates three edge modes an effect can select, None at ordinal zero.
 */
package app.image.effects;

public enum EdgeMode {
    None, Cover, Shear
}
