package deeplink;

import android.os.Bundle;

import app.camera.core.EditorApps;

/**
 * The shared default handling of EditorApps.AppCallback: a result is logged as an event.
 */
public final class DefaultImpls {

    private DefaultImpls() {
    }

    public static void onResult(EditorApps.AppCallback callback, int code, Bundle bundle) {
        callback.onEvent(code, bundle);
    }
}
