/*
 * Callback contract receiving an integer level and a ready notification.
 */
package app.page.ui;

public interface AdCallback {

    void setLevel(int level);

    void onReady();
}
