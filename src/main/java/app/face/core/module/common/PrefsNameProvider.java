package app.face.core.module.common;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class PrefsNameProvider {
    public static final int general_full_screen_loading_view = com.lanvorio.mmcameracts.R.layout.general_full_screen_loading_view;
}
