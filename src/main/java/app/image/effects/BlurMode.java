/*
 * Enumerates the blur kinds an effect can select, None at ordinal zero.
 */
package app.image.effects;

public enum BlurMode {
    None, Gaussian, Motion, RadialSpin, RadialZoom, Pixelation, Boken
}
