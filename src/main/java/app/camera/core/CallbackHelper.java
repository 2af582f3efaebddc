/*
 * Static dispatch hook that takes a callback, result code and bundle, and does no work.
 */
package app.camera.core;

import android.os.Bundle;

public final class CallbackHelper {

    public static void dispatch(
            final EditorApps.AppCallback callback,
            final int resultCode,
            final Bundle resultCache
    ) {
        // Does nothing.
    }

}
