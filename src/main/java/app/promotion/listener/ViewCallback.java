/*
 * Callback receiving a view together with a string key.
 */
package app.promotion.listener;

import android.view.View;

public interface ViewCallback {
    void onView(String key, View view);
}
