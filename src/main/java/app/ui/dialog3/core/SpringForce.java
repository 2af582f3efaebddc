package app.ui.dialog3.core;

/**
 * A value that follows the latest target given to it from the given time on.
 */
public interface SpringForce {
    void setValue(long time, float value);
}
