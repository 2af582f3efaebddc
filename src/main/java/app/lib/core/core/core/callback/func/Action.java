package app.lib.core.core.core.callback.func;

/** An action with no argument and no result, run later by whoever holds it. */
public interface Action {
    void run();
}
