package app.album.model;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Shows an ad of the picker's options in a container that the picker hands over.
 */
public interface AdProxy {
    void show(Context context, FrameLayout container);
}
