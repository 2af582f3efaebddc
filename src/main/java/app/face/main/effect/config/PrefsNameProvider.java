package app.face.main.effect.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class PrefsNameProvider {
    public static final int item_header_result_tap = com.lanvorio.mmcameracts.R.layout.item_header_result_tap;
}
