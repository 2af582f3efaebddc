/*
 * Single-method callback through which an implementer handles a back press and returns a boolean.
 */
package app.face.effect.config;

public interface BackPressListener {
    boolean onBackPressed();
}
