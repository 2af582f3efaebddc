package app.editor.core.ui.material;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class PrefsNameProvider {
    public static final int material_tap_layout = com.lanvorio.mmcameracts.R.layout.material_tap_layout;
}
