/*
 * Callback that signals creation and then hands over a SurfaceTexture on each update.
 */
package app.score.callback;

import android.graphics.SurfaceTexture;

public interface TextureListener {
    void onCreated();
    void onUpdated(SurfaceTexture texture);
}
