package app.face.effect.feature.material;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class PrefsNameProvider {
    public static final int item_material_tap_view = com.lanvorio.mmcameracts.R.layout.item_material_tap_view;
}
