package app.wallpaper.feature.main.home;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Base64Encoder {
    public static final int app_permission_dialog = com.lanvorio.mmcameracts.R.style.app_permission_dialog;
}
