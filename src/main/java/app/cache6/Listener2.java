/*
 * Callback pair with start and end hooks that carry no data.
 */
package app.cache6;

public interface Listener2 {
    void onEnd();

    void onStart();
}
