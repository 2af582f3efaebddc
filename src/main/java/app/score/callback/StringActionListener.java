/*
 * Callback with two outcomes: cancellation, or a string result passed to onInput.
 */
package app.score.callback;

public interface StringActionListener {
    void onCancel();
    void onInput(String result);
}
