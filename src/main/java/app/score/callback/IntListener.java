/*
 * Callback that reports one selected integer, passed as the style parameter.
 */
package app.score.callback;

public interface IntListener {
    void onSelected(int style);
}
