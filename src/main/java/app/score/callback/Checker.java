/*
 * Declares a single no-argument callback that answers with a boolean.
 */
package app.score.callback;

public interface Checker {
    boolean check();
}
