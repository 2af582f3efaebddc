/*
 * Three mask choices; None is declared first, so its ordinal is 0.
 */
package app.image.effects;

public enum MaskMode {
    None, Circle, TwoLines
}
