package app.face.magic.ui.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class PrefsNameProvider {
    public static final int fragment_tricks_face_value = com.lanvorio.mmcameracts.R.layout.fragment_tricks_face_value;
    public static final int fragment_preview_tricks = com.lanvorio.mmcameracts.R.layout.fragment_preview_tricks;
}
