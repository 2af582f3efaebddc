package app.camera2.effect;

/** The effect types offered by the plain editor's effect picker. */
public enum ColorEffectType {
    NORMAL,
    GRAYSCALE,
    SEPIA,
    INVERT
}
