package app.face.effect.core.config.age;

/**
 * The chosen face of an age request, as AgeRequestParams holds it. No built caller reads a member of it.
 */
public final class SelectedFace {
}
