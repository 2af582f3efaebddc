package app.face.effect.config;

/**
 * The animation settings of the face-effect pages, held by CameraMath for the page that shows
 * them.
 */
public class AnimConfig {
}
