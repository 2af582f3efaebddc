/*
 * Binds an ad view and reports enabled, loaded and visible state.
 */
package app.album.model;

import android.view.View;

public interface AdVisibility {
    void bindView(View view);

    boolean isEnabled();

    boolean isLoaded();

    boolean isVisible();
}
