package app.shared.core.core.core.menu;

import android.content.Context;

import app.camera.core.EditorApps;

/**
 * Whether the camera's menus run in the QINGHOU app's form (the camera menus ask EditorApps the
 * same question).
 */
public class QinghouMenuMode {
    public static boolean isEnabled(Context context) {
        return EditorApps.containsCameraApp(EditorApps.EditorApp.QINGHOU);
    }
}
