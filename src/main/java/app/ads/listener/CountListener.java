/*
 * Callback interface notified with a new integer count value.
 */
package app.ads.listener;

public interface CountListener {
    void onCountChanged(int i);
}
