package ads.ui.fullscreen.loading.function;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class PrefsNameProvider {
    public static final int general_full_screen_loading_view = com.lanvorio.mmcameracts.R.layout.general_full_screen_loading_view;
    public static final int general_tap_position_view = com.lanvorio.mmcameracts.R.layout.general_tap_position_view;
    public static final int item_material_tap_view = com.lanvorio.mmcameracts.R.layout.item_material_tap_view;
    public static final int item_tap_position_view = com.lanvorio.mmcameracts.R.layout.item_tap_position_view;
}
